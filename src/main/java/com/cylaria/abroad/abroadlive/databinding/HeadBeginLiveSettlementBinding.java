/*
 * Gives a settlement header's six text views to callers as typed fields, so nothing has to look
 * them up by id. The constructor has mapBindings walk the inflated tree once into a seven-slot
 * array, where slot 0 is the root and slots 1 to 6 follow the id table in the static block. Each
 * field is then cast from its slot. No expression feeds these views, so the dirty flag only
 * records whether the scheduled pass has run; callers write the text themselves through the public
 * fields.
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
 * Holds the views of head_begin_live_settlement: the date picker trigger and the day and period
 * totals, all set by the settlement list.
 */
public class HeadBeginLiveSettlementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set (-1). The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings drops it to 0, which is the only change hasPendingBindings can see.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView dayGold;
    @NonNull
    public final TextView dayLiveTime;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView periodGold;
    @NonNull
    public final TextView periodLiveTime;
    @NonNull
    public final TextView periodValidDay;

    public HeadBeginLiveSettlementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 covers the root in slot 0 plus the six ids placed in slots 1 to 6 by the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dateText = (TextView) bindings[1];
        this.dayGold = (TextView) bindings[3];
        this.dayLiveTime = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker on the root once mapping is done, so a later bind on this same
        // view fails its tag check instead of wrapping it twice.
        this.mboundView0.setTag(null);
        this.periodGold = (TextView) bindings[6];
        this.periodLiveTime = (TextView) bindings[4];
        this.periodValidDay = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now; until then hasPendingBindings
        // reports true.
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
        // Both arguments are ignored and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all this pass does, since no view here depends on a variable.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HeadBeginLiveSettlementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's marker passes; a different layout's root, or
        // this root after a first bind set its tag to null, throws a RuntimeException that names
        // the tag found.
        if (!"layout/head_begin_live_settlement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadBeginLiveSettlementBinding(bindingComponent, view);
    }

    static {
        // These slot numbers fix which array index each field reads in the constructor; for
        // example, date_text goes into slot 1, which becomes dateText.
        sViewsWithIds.put(R.id.date_text, 1);
        sViewsWithIds.put(R.id.day_live_time, 2);
        sViewsWithIds.put(R.id.day_gold, 3);
        sViewsWithIds.put(R.id.period_live_time, 4);
        sViewsWithIds.put(R.id.period_valid_day, 5);
        sViewsWithIds.put(R.id.period_gold, 6);
    }
}
