/*
 * Binds the audience-and-fans item layout. One tree walk over the row fills five slots: the root
 * constraint layout, avatar and guard icons, a name text and a wealth-level icon. With no includes
 * and nothing observed, the dirty word only records whether a first pass is still pending, and
 * executeBindings clears it.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class ItemDialogAudienceAndFansBinding extends ViewDataBinding {
    /**
     * Slot 1, the view with id avatar.
     */
    @NonNull
    public final ImageView avatarImage;
    /**
     * Slot 4, the view with id guard_icon.
     */
    @NonNull
    public final ImageView guardIcon;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 1 while a pass is pending and 0 after it; guarded by this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView nameText;
    /**
     * Slot 3, the view with id wealth_level_icon.
     */
    @NonNull
    public final ImageView wealthLevelIcon;

    static {
        // This layout nests no includes, so null goes to mapBindings.
        sIncludes = null;
        // Slots run avatar 1, name 2, wealth_level_icon 3, guard_icon 4, with the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.wealth_level_icon, 3);
        sViewsWithIds.put(R.id.guard_icon, 4);
    }

    public ItemDialogAudienceAndFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots; each cast below assumes the view at that slot has the stated type.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.guardIcon = (ImageView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tag that mapBindings read on the root.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.wealthLevelIcon = (ImageView) bindings[3];
        setRootTag(root);
        // Sets the pending bit and asks for the first pass after all fields are assigned.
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
            // Clears the pending bit; the pass updates no view.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDialogAudienceAndFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check fails for a null or foreign tag, and the thrown message includes whatever
        // tag was found.
        if ("layout/item_dialog_audience_and_fans_0".equals(view.getTag())) {
            return new ItemDialogAudienceAndFansBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
