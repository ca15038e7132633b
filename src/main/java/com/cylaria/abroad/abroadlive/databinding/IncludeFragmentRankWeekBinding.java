/*
 * Gives the title view of a weekly board's entry to callers as a typed field, so they can set its
 * text. The constructor maps a two-slot array, the root plus title, then asks for a pass that only
 * resets the dirty flag, since no variable or observed field drives the view.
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
 * Binds include_fragment_rank_week, a weekly board's entry on the rank tab: its title.
 */
public class IncludeFragmentRankWeekBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Runs after sViewsWithIds is created because static initializers run in text order;
        // placed above that field, it would call put on a null table.
        sViewsWithIds.put(R.id.title, 1);
    }

    /**
     * Set to -1, then 0x1 by the constructor's invalidateAll and 0 by executeBindings;
     * hasPendingBindings checks for nonzero.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;

    public IncludeFragmentRankWeekBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and title at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout marker is cleared after mapping, so bind rejects this view if it is
        // bound again.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for later instead of running it inline.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag changes; the title keeps whatever text a caller set.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IncludeFragmentRankWeekBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's marker, whether it is another layout or a root already
        // bound, throws a RuntimeException naming its tag.
        if (!"layout/include_fragment_rank_week_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeFragmentRankWeekBinding(bindingComponent, view);
    }
}
