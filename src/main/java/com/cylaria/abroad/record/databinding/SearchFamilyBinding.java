/*
 * Gives typed access to a search layout: a ConstraintLayout inside a FrameLayout root, holding an
 * EditText, two ImageViews, a cancel TextView and a RecyclerView. The static table gives six ids
 * slots 1 to 6, mapBindings returns a seven-slot array, and the constructor assigns each field
 * from its slot. Nothing is bound into these views by the class; callers fill and wire them
 * directly.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.record.R;

public class SearchFamilyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView searchIcon;
    private long mDirtyFlags = -1L;

    static {
        // Nesting does not matter. The container search and the views inside it all land in one
        // flat array, at slots 1 to 6 in the order listed.
        sViewsWithIds.put(R.id.search, 1);
        sViewsWithIds.put(R.id.editText, 2);
        // imageView8 in slot 3 becomes searchIcon, and clear in slot 4 becomes clearIcon.
        sViewsWithIds.put(R.id.imageView8, 3);
        sViewsWithIds.put(R.id.clear, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.listView, 6);
    }

    public SearchFamilyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) bindings[5];
        this.clearIcon = (ImageView) bindings[4];
        this.searchInput = (EditText) bindings[2];
        this.searchIcon = (ImageView) bindings[3];
        this.resultList = (RecyclerView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker that bind verified, now that the root has been mapped.
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the flag write is locked; requestRebind runs after the lock is released.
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
        // The captured flags are never used to update a view, because this layout has no bound
        // expressions.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SearchFamilyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // An exact match on the tag string is required, so a view inflated from another layout
        // fails here with its actual tag in the message.
        if (!"layout/activity_search_family_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchFamilyBinding(component, view);
    }
}
