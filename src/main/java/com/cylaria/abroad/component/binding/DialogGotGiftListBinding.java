/*
 * Holds typed references to six views of the got-gift-list dialog layout under a FrameLayout root,
 * among them a RadioGroup with three RadioButtons and a ViewPager. mapBindings fills a seven-slot
 * array from the id table, and the constructor casts each slot. The single requested rebind only
 * clears the dirty flag, because the binding carries no variables.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylaria.abroad.component.R;

public class DialogGotGiftListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RadioButton allRadio;
    @NonNull
    public final CardView card;
    @NonNull
    public final RadioButton currentRadio;
    @NonNull
    public final RadioButton monthRadio;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final ViewPager viewPager;
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // Three of the six ids (current, month and all) come from the game module's R class; the
        // rest belong to this component.
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.current, 3);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.month, 4);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.all, 5);
        sViewsWithIds.put(R.id.vp, 6);
    }

    public DialogGotGiftListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six mapped ids at 1 to 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.allRadio = (RadioButton) bindings[5];
        this.card = (CardView) bindings[1];
        this.currentRadio = (RadioButton) bindings[3];
        // Slot 0 is the inflated root, so the layout's top element must be a FrameLayout for this
        // cast to succeed.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthRadio = (RadioButton) bindings[4];
        this.radioGroup = (RadioGroup) bindings[2];
        this.viewPager = (ViewPager) bindings[6];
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
        // Read under the same lock that invalidateAll and executeBindings take, so the answer
        // reflects a completed write.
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
                // Resetting to 0 under the lock is the whole pass: this layout has no expressions,
                // so no view is updated.
                long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogGotGiftListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_got_gift_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGotGiftListBinding(bindingComponent, view);
    }
}
