/*
 * Binds a layout whose only view is a FrameLayout root, with no ids, includes or variables. The
 * root is kept private and reached through getRoot(). The single dirty bit is set by invalidateAll
 * and reset by executeBindings, which updates no views.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentEmptyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;

    public FragmentEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // With one slot and neither includes nor ids, the mapped array holds only the root at
        // index 0.
        this.rootLayout = (FrameLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.rootLayout.setTag(null);
        // Stores this binding as the root's tag so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only state bit; nothing else can set it.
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
            // Reset under the lock so hasPendingBindings turns false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any other tag, including none, throws instead of binding.
        if ("layout/fragment_empty_0".equals(view.getTag())) {
            return new FragmentEmptyBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
