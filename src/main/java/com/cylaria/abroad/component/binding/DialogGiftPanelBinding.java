/*
 * Binds the gift panel dialog layout, which has a ConstraintLayout root, to five public view
 * fields that callers read directly, including a RecyclerView and a MagicIndicator. The
 * constructor maps the view tree once through mapBindings, casts each slot, and requests a rebind.
 * executeBindings answers that rebind by clearing the dirty flag, since the layout has no
 * expressions to evaluate.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DialogGiftPanelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView gotoTopUp;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView sendButton;
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // listView takes slot 1 and indicator takes slot 5. The constructor reads the bindings by
        // these same numbers, so any renumbering here must be matched there.
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.balance, 2);
        sViewsWithIds.put(R.id.goto_top_up, 3);
        sViewsWithIds.put(R.id.send, 4);
        sViewsWithIds.put(R.id.indicator, 5);
    }

    public DialogGiftPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 for the root plus 1 to 5 above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.balanceText = (TextView) bindings[2];
        this.gotoTopUp = (TextView) bindings[3];
        this.indicator = (MagicIndicator) bindings[5];
        this.listView = (RecyclerView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain layout tag before setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        this.sendButton = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the super call passes 0 local fields. There
        // is never a change to report, so false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogGiftPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_gift_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the tag check passes; the view itself becomes the root handed to
        // mapBindings.
        return new DialogGiftPanelBinding(bindingComponent, view);
    }
}
