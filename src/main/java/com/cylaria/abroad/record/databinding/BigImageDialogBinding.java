/*
 * Gives typed access to a dialog layout whose single view, an ImageView, is also its root. With no
 * id table, mapBindings fills only slot 0, so the array size is 1 and image is the root itself. No
 * variables exist: setVariable accepts any id and returns true, and a rebind only resets the dirty
 * flag.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public class BigImageDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView image;
    /**
     * Guarded by this object's lock. It is -1 at first, then 1 after invalidateAll, and 0 once a
     * binding pass has run.
     */
    private long mDirtyFlags = -1L;

    public BigImageDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[0];
        // The tag held the layout marker that bind checks, and it is cleared after mapping. Here
        // the root and image are the same view.
        this.image.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flag is read and zeroed under the same lock invalidateAll takes. An invalidation
        // that races with this pass either lands before the reset or sets the flag again for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static BigImageDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The tag must match this string exactly, including the trailing _0, or a RuntimeException
        // naming the actual tag is thrown.
        if (!"layout/dialog_show_big_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BigImageDialogBinding(component, view);
    }
}
