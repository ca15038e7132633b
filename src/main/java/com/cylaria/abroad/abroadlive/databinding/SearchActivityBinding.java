/*
 * Looks up the search bar views of activity_search, the input, the clear icon and the cancel text,
 * and exposes them as fields for the activity to wire up. The constructor maps the tree into four
 * slots by the ids in sViewsWithIds, casts each slot to its field and marks the binding dirty.
 * executeBindings only clears that dirty mark, because the layout has no expressions.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the search bar of activity_search. The result and history fragments share
 * R.id.fragment_container, which is not bound.
 */
public class SearchActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final EditText editText;
    @NonNull
    private final LinearLayout mboundView0;

    public SearchActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus edit_text, clear and cancel.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slots follow the static block's order rather than the field order, so adding a view
        // means changing the count, the map and these casts together.
        this.cancel = (TextView) bindings[3];
        this.clear = (ImageView) bindings[2];
        this.editText = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing, since nothing is bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchActivityBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for activity_search, null tags included, with a
        // RuntimeException naming the tag.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchActivityBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds.put(R.id.edit_text, 1);
        sViewsWithIds.put(R.id.clear, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }
}
