package com.cylaria.abroad.dongbysdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.dongbysdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Data binding class for layout_pull_to_list that exposes its RecyclerView listView, with a
 * SmartRefreshLayout root, and has no variables to bind. bind checks the root view's layout tag,
 * and the constructor maps the views into an array with the root at index 0 and the list at index
 * 1. The dirty-flag methods only record whether a binding pass is pending.
 */
public class LayoutPullToListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView listView;
    /**
     * -1 sets every bit; invalidateAll narrows it to 1 and executeBindings clears it to 0, so
     * hasPendingBindings stays true until the first binding pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 of the bindings array belongs to listView, and index 0 is the SmartRefreshLayout
        // root.
        sViewsWithIds.put(R.id.listView, 1);
    }

    public LayoutPullToListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listView = (RecyclerView) bindings[1];
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it, and setRootTag then attaches this
        // binding to the root.
        this.refreshLayout.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;

        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing, because the layout declares no
        // variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;

        }
    }

    @NonNull
    public static LayoutPullToListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout throws, for example with a message
        // ending in view:null.
        if (!"layout/layout_pull_to_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayoutPullToListBinding(bindingComponent, view);
        }
    }
}
