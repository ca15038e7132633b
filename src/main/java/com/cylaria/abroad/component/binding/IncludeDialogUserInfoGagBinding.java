/*
 * Binds the gag sub-layout that DialogUserInfoBinding holds in gagLayout and invalidates and
 * executes as part of its own passes. A three-slot tree walk yields the root constraint layout, a
 * divider View and one button text. With nothing observed, the dirty word only marks a pending
 * pass.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class IncludeDialogUserInfoGagBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 2, the view with id gag_button.
     */
    @NonNull
    public final TextView leftBtn;
    /**
     * 1 while a pass is pending and 0 once executeBindings has run; guarded by this object's lock.
     */
    private long mDirtyFlags;
    /**
     * Slot 1, the view with id view2.
     */
    @NonNull
    public final View divider;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // No nested includes, so null is passed on.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view2, 1);
        sViewsWithIds.put(R.id.gag_button, 2);
    }

    public IncludeDialogUserInfoGagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: root 0, view2 1, gag_button 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.leftBtn = (TextView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tag used to find the root.
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[1];
        setRootTag(root);
        // Queues the first pass; the parent's invalidateAll requests another through this same
        // method.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the constructor's -1 with the single pending bit.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the bit; the parent reaches this second, between the anchor-follow and
            // follow-anchor includes.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IncludeDialogUserInfoGagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker; a null or different tag throws
        // with that tag in the message.
        if ("layout/include_dialog_user_info_gag_0".equals(view.getTag())) {
            return new IncludeDialogUserInfoGagBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
