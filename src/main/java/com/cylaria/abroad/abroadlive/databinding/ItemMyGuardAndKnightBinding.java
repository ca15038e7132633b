/*
 * Wraps one row that has an avatar, name, description, a state image and a level icon, and binds
 * no variable. The constructor resolves six slots through the ids in sViewsWithIds, clears the
 * root's tag, and marks a rebind pending. executeBindings clears that mark and writes nothing.
 * Callers therefore fill every view directly, and each rebind leaves their values untouched.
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

public class ItemMyGuardAndKnightBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView state;

    public ItemMyGuardAndKnightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot indexes follow the static block: avatar 1, name 2, description 3, state 4, level
        // icon 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView)bindings[1];
        this.description = (TextView)bindings[3];
        this.levelIcon = (ImageView)bindings[5];
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Only the root carried a tag for lookup; the other views come from the id table.
        this.rootLayout.setTag((Object)null);
        this.name = (TextView)bindings[2];
        this.state = (ImageView)bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit covers the whole binding since there is no variable to track apart.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is treated as handled and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Takes and clears the flags atomically with respect to invalidateAll on another
            // thread.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemMyGuardAndKnightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A RuntimeException reports the actual tag when the view was not inflated from this
        // layout.
        if (!"layout/item_my_guard_and_knight_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemMyGuardAndKnightBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.state, 4);
        sViewsWithIds.put(R.id.level_icon, 5);
    }
}
