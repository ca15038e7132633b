/*
 * Exposes the avatar, level icon, name, follow button and the frame around it for one list row. No
 * variable is bound through this class. The constructor maps six slots using the ids in the static
 * block and then calls invalidateAll. That call sets the one pending bit and requests a rebind,
 * which only clears the bit. All content, including the follow text, is set by callers through the
 * public fields.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class ItemMyFollowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView follow;
    @NonNull
    public final FrameLayout followParent;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView name;

    public ItemMyFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 for the root and 1 to 5 for the id-registered views, in the order listed in
        // the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView)bindings[1];
        this.follow = (TextView)bindings[5];
        // The frame is exposed on its own so callers can reach it apart from the follow text
        // inside the row.
        this.followParent = (FrameLayout)bindings[4];
        this.levelIcon = (ImageView)bindings[2];
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The root is not public, so callers reach it through the binding's root view instead of a
        // field.
        this.rootLayout.setTag((Object)null);
        this.name = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets rather than ORs, so repeated calls leave the flags at exactly 1.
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
        // No variable is declared, so any id is accepted and the value dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all a rebind does here; views keep whatever callers last set.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemMyFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view that was not inflated from this layout, judged only by its tag string.
        if (!"layout/item_my_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemMyFollowBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.level_icon, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.follow_parent, 4);
        sViewsWithIds.put(R.id.follow, 5);
    }
}
