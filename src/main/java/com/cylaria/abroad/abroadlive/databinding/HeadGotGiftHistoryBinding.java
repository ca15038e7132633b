/*
 * Gives a gift history header's date trigger and gold total to callers as typed text views.
 * mapBindings fills a three-slot array: the root in slot 0, then date_text and gold_total_text in
 * slots 1 and 2 from the static table. After the constructor's invalidate, one scheduled pass
 * resets the dirty flag and touches no view, so the shown text always comes from callers.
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
 * Holds the date picker trigger and the gold total of head_got_gift_history.
 */
public class HeadGotGiftHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins as -1, becomes 0x1 in invalidateAll and 0 after executeBindings; hasPendingBindings
     * is true whenever it is nonzero.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView goldTotalText;
    @NonNull
    private final LinearLayout mboundView0;

    public HeadGotGiftHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root and the two mapped ids; dateText reads slot 1 and
        // goldTotalText slot 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dateText = (TextView) bindings[1];
        this.goldTotalText = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root loses its layout marker here, which is what makes a second bind on it fail the
        // check below.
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
        // Takes no variable into account and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag, so running it early or late has no effect on the
            // views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HeadGotGiftHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the root's plain tag with this layout's marker and throws a RuntimeException
        // naming the tag if they differ, including on a root already bound.
        if (!"layout/head_got_gift_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadGotGiftHistoryBinding(bindingComponent, view);
    }

    static {
        // Slot 1 is dateText and slot 2 is goldTotalText in the constructor.
        sViewsWithIds.put(R.id.date_text, 1);
        sViewsWithIds.put(R.id.gold_total_text, 2);
    }
}
