/*
 * Holds direct references to seven child views of the edit-name dialog layout and to its
 * ConstraintLayout root. The constructor asks ViewDataBinding.mapBindings for an array laid out by
 * the sViewsWithIds table, casts each slot to its field, and requests one rebind. No variables are
 * bound, so the remaining overrides only track whether that rebind is pending. bind is the checked
 * entry point.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class DialogEditNameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView oldName;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintLabel;
    @NonNull
    public final TextView tipsText;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before invalidateAll narrows
     * it to 1. executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.textView2, 1);
        sViewsWithIds.put(R.id.tips, 2);
        sViewsWithIds.put(R.id.old_name, 3);
        sViewsWithIds.put(R.id.textView6, 4);
        sViewsWithIds.put(R.id.editText, 5);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.confirm, 6);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.cancel, 7);
    }

    public DialogEditNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 sizes the array: slot 0 for the root plus slots 1 through 7 from
        // sViewsWithIds, so the casts below can index up to 7.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancelButton = (ImageView) bindings[7];
        this.confirmButton = (TextView) bindings[6];
        this.editText = (EditText) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oldName = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];
        this.hintLabel = (TextView) bindings[4];
        this.tipsText = (TextView) bindings[2];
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
    public static DialogEditNameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including a null tag, fails the equals test and
        // throws before a binding is built.
        if (!"layout/dialog_edit_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditNameBinding(bindingComponent, view);
    }
}
