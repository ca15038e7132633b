/*
 * Gives typed access to one ranking row: avatar, name, description, a state image, a number text
 * and a level icon. No variable is bound. The constructor fills seven slots from the ids in the
 * static block and requests an initial rebind through invalidateAll. That rebind, like every later
 * one, only clears the pending bit. The row's content comes solely from callers writing to the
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class ItemStarWealthBinding extends ViewDataBinding {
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
    public final TextView number;
    @NonNull
    public final ImageView state;

    public ItemStarWealthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root 0, then avatar 1, name 2, description 3, state 4, number 5 and level
        // icon 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (ImageView)bindings[1];
        this.description = (TextView)bindings[3];
        this.levelIcon = (ImageView)bindings[6];
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The root's tag is cleared because the root was located by tag rather than by id.
        this.rootLayout.setTag((Object)null);
        this.name = (TextView)bindings[2];
        this.number = (TextView)bindings[5];
        this.state = (ImageView)bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 1 is used; it is set here and cleared in executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after construction until executeBindings runs at least once.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and discards the value, since none is declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pending bit is cleared; no view is updated by the binding itself.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemStarWealthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check ties this class to one layout; a view from another layout throws here.
        if (!"layout/item_star_wealth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemStarWealthBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.state, 4);
        sViewsWithIds.put(R.id.number, 5);
        sViewsWithIds.put(R.id.level_icon, 6);
    }
}
