/*
 * Binds a layout whose single view is the VedioLayout root, exposed publicly as playerLayout so
 * callers can reach the player container directly. There are no ids, includes or variables. The
 * single dirty bit is set by invalidateAll and cleared by executeBindings, which updates no views.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.room.VedioLayout;

public class FragmentPlayerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    @NonNull
    public final VedioLayout playerLayout;

    public FragmentPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // With one slot and no includes or ids, index 0 of the mapped array is the root itself.
        this.playerLayout = (VedioLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.playerLayout.setTag(null);
        // Stores this binding as the root's tag so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only state bit; no observed fields can set it.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reset under the lock so hasPendingBindings reports false afterwards.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root with any other tag, or none, throws with that tag in the message.
        if ("layout/fragment_player_0".equals(view.getTag())) {
            return new FragmentPlayerBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
