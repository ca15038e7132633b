/*
 * Looks up the four text views of one item_top_up_history row and exposes them as fields for the
 * list that fills them. The constructor maps the row into five slots by the ids in sViewsWithIds,
 * casts each slot to its field and marks the binding dirty. Nothing is bound by expression, so
 * executeBindings only resets the dirty flag and the row's text is set by callers.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the views of one top-up record in item_top_up_history.
 */
public class TopUpHistoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set so a fresh binding reports pending work.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView dateDetail;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView type;
    @NonNull
    public final TextView xb;

    public TopUpHistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root and the four text views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[1];
        this.dateDetail = (TextView) bindings[2];
        // The root sits in slot 0 whatever its place among the field assignments.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.type = (TextView) bindings[3];
        this.xb = (TextView) bindings[4];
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
        // Always reports the variable as handled and keeps no value.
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
    public static TopUpHistoryItemBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or an untagged one, throws rather than being bound.
        if (!"layout/item_top_up_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopUpHistoryItemBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds.put(R.id.date, 1);
        sViewsWithIds.put(R.id.date_detail, 2);
        sViewsWithIds.put(R.id.type, 3);
        sViewsWithIds.put(R.id.xb, 4);
    }
}
