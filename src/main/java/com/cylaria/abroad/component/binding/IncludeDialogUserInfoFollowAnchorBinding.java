/*
 * Binds the follow-anchor sub-layout that DialogUserInfoBinding holds in followAnchorLayout and
 * drives during its own invalidation and binding passes. One tree walk fills five slots: the root
 * constraint layout, two plain View dividers and two button texts. Nothing is observed here, so
 * the dirty word only records a pending pass, and executeBindings clears it.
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

public class IncludeDialogUserInfoFollowAnchorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 3, the view with id follow_button.
     */
    @NonNull
    public final TextView leftBtn;
    /**
     * Slot 4, the view with id guard_button.
     */
    @NonNull
    public final TextView guardButton;
    /**
     * 1 means a pass is pending and 0 means none; only touched under this object's lock.
     */
    private long mDirtyFlags;
    /**
     * Slot 1, the view with id view2.
     */
    @NonNull
    public final View firstDivider;
    /**
     * Slot 2, the view with id view3.
     */
    @NonNull
    public final View secondDivider;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // No nested includes, so mapBindings gets null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // view2 and view3 fill slots 1 and 2, and the two buttons fill 3 and 4.
        sViewsWithIds.put(R.id.view2, 1);
        sViewsWithIds.put(R.id.view3, 2);
        sViewsWithIds.put(R.id.follow_button, 3);
        sViewsWithIds.put(R.id.guard_button, 4);
    }

    public IncludeDialogUserInfoFollowAnchorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so any field change is ignored.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots, the root plus four id-mapped views; each cast below depends on the slot's
        // view type.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.leftBtn = (TextView) bindings[3];
        this.guardButton = (TextView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tag that mapBindings relied on for the root.
        this.rootLayout.setTag(null);
        this.firstDivider = (View) bindings[1];
        this.secondDivider = (View) bindings[2];
        setRootTag(root);
        // Queues the first pass; DialogUserInfoBinding's invalidateAll later calls this method
        // again.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            // Clears the bit; this runs when the parent calls executeBindingsOn on
            // followAnchorLayout.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IncludeDialogUserInfoFollowAnchorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout's marker tag, including an untagged one, by
        // throwing with the tag's value.
        if ("layout/include_dialog_user_info_follow_anchor_0".equals(view.getTag())) {
            return new IncludeDialogUserInfoFollowAnchorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
