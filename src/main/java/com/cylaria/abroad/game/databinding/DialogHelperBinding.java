/*
 * Gives typed access to the views of an inflated dialog layout, here an image and a cancel button,
 * so callers skip repeated lookups. The constructor makes one pass over the view tree through
 * mapBindings, using the static id-to-slot table, and casts each returned slot into a final field.
 * invalidateAll, hasPendingBindings and executeBindings share the dirty flag under the instance
 * lock. No variables or observable fields exist, so a rebind only clears that flag.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.game.R;

public class DialogHelperBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final AppCompatImageView cancelButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final FrameLayout rootLayout;
    // runtime
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.imageView, 1);
        viewsWithIds.put(R.id.cancel, 2);
    }

    public DialogHelperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Allocates three slots: 0 is the root frame, 1 the image and 2 the cancel view. For
        // example, the view with R.id.cancel lands in bindings[2] and becomes cancelButton.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.cancelButton = (AppCompatImageView) bindings[2];
        this.imageView = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it. requestRebind then schedules that pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is never stored, and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogHelperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal copes with an untagged view: a null tag fails the check,
        // and the exception message ends in "null".
        if ("layout/dialog_helper_0".equals(view.getTag())) {
            return new DialogHelperBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
