/*
 * Gives typed access to the icon, label and description views of one list item, with no data
 * variable to bind. The constructor maps four slots, with the three child views located through
 * the ids registered in the static block. It then marks everything pending through invalidateAll.
 * Each later rebind clears the one pending bit without touching a view, so callers fill the icon
 * and both texts themselves.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class ItemMineLevelPrivilegeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemMineLevelPrivilegeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; the icon, label and description sit at slots 1, 2 and 3 as set in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.description = (TextView)bindings[3];
        this.icon = (ImageView)bindings[1];
        this.label = (TextView)bindings[2];
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Only the root's tag is cleared; the child views are found by id, not by tag.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single flag bit is enough, since no variable exists to track separately.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always reports success for any id, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The snapshot is taken and the field reset together under the lock, so
            // hasPendingBindings reads false afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemMineLevelPrivilegeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string, or a RuntimeException naming the
        // actual tag is thrown.
        if (!"layout/item_mine_level_privilege_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemMineLevelPrivilegeBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.description, 3);
    }
}
