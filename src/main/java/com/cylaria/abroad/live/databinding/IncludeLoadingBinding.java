/*
 * Holds typed references to a loading layout: a frame root, a background image and an SVGA player
 * view, found by tag and id once at construction. No values are bound, so the class tracks only
 * whether a rebind is pending and clears that flag when one runs.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public class IncludeLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final ImageView backgroundImage;
    /**
     * 1 when a rebind is pending, 0 otherwise.
     */
    private long mDirtyFlags;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final SVGAImageView loadingView;

    public IncludeLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: 0 is the frame, and 1 and 2 are the ids in viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.backgroundImage = (ImageView) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        // The root frame's tag is cleared once the frame is held.
        this.rootFrame.setTag(null);
        this.loadingView = (SVGAImageView) bindings[2];
        this.setRootTag(root);
        // Sets the flag to 1 and requests the first rebind.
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
            // True only while the flag is nonzero, so it is true right after construction.
            if (this.mDirtyFlags != 0) return true;
            return false;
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
        synchronized (this) {
            // Read and reset in one locked step.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static IncludeLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or other tag throws a RuntimeException naming the tag found.
        if (!"layout/include_loading_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new IncludeLoadingBinding(bindingComponent, view);
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // bg fills slot 1, read as backgroundImage; loadingView fills slot 2.
        viewIdMap.put(R.id.bg, 1);
        viewIdMap.put(R.id.loadingView, 2);
    }
}
