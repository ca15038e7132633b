/*
 * Binds the progress dialog layout, a FrameLayout root holding one ImageView, so callers can reach
 * the image through the progress field. The constructor maps both views with mapBindings and
 * requests a rebind. Since no data is bound, the dirty-flag overrides only track and clear that
 * pass.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.component.R;

public class DialogProgressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView progress;
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // The only mapped id, placed at slot 1 behind the root's slot 0.
        sViewsWithIds.put(R.id.progress, 1);
    }

    public DialogProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots cover the root and the progress image.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progress = (ImageView) bindings[1];
        this.setRootTag(root);
        // Sets dirtyFlags to 1 and calls requestRebind, so hasPendingBindings reports true until
        // the scheduled executeBindings resets the flag.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered in the super call, so no observable change can arrive
        // and false is always returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_progress_0".equals(view.getTag())) {
            // A null or mismatched tag ends here, and no binding object is created.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogProgressBinding(bindingComponent, view);
    }
}
