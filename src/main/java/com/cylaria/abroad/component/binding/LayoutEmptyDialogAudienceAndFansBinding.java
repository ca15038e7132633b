/*
 * Binding for the empty-state layout of the audience dialog lists; its only child view is a
 * TextView named tips. mapBindings fills a two-slot array, with the LinearLayout root at 0 and
 * tips at 1. No variables are bound, so the dirty-flag methods only track whether a rebind was
 * requested.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class LayoutEmptyDialogAudienceAndFansBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only tips is mapped, to slot 1.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView tips;
    /**
     * Starts at -1 so the binding counts as pending before invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.tips, 1);
    }

    public LayoutEmptyDialogAudienceAndFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and tips. The count has to follow viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIdMap);
        this.root = (LinearLayout) bindings[0];
        // Removes the layout tag string; setRootTag then ties this binding to the root.
        this.root.setTag(null);
        this.tips = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the whole layout dirty.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every call reports success without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // After this swap, hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutEmptyDialogAudienceAndFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a string ID calculated from layout ID and the root element's binding, if any.
        Object tag = view.getTag();
        // The view must come from the layout whose tag string this is, or construction is refused.
        if (!"layout/layout_empty_dialog_audience_and_fans_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LayoutEmptyDialogAudienceAndFansBinding(bindingComponent, view);
    }
}
