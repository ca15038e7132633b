/*
 * Holds direct references to the root and the two text views of one list item, and binds no data
 * variable. The constructor maps three slots, finding both text views through the ids in
 * sViewsWithIds, and then calls invalidateAll. executeBindings writes nothing to the views, so a
 * rebind only clears the single pending bit, after which hasPendingBindings reports false. Callers
 * set the texts directly on level and value.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class ItemMineLevelMeanBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView level;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView value;

    public ItemMineLevelMeanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root layout; slots 1 and 2 match the ids registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.level = (TextView)bindings[1];
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.value = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag and marks the whole binding as pending until executeBindings
            // runs.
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
        // Accepts every id and ignores the value, because this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole rebind; no view is written.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemMineLevelMeanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted; any other tag, including null,
        // throws.
        if (!"layout/item_mine_level_mean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemMineLevelMeanBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.level, 1);
        sViewsWithIds.put(R.id.value, 2);
    }
}
