/*
 * Exposes the views of the item_begin_live_settlemnt layout as fields: period, valid date, live
 * duration, gift total, six numbered text views and two Guidelines. mapBindings fills thirteen
 * slots, with the root ConstraintLayout in slot 0 and each listed id in the slot given by the
 * static table. The binding holds no variables, so executeBindings only consumes the pending flag
 * that invalidateAll sets, and filling in the text is left to the caller.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class LiveSettlementItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the array index the constructor casts for that id. The two Guideline ids
        // use slots 6 and 7, so renumbering them would break those casts.
        sViewsWithIds.put(R.id.period, 1);
        sViewsWithIds.put(R.id.valid_date, 2);
        sViewsWithIds.put(R.id.live_duration, 3);
        sViewsWithIds.put(R.id.gift_total, 4);
        sViewsWithIds.put(R.id.textView21, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.guideline2, 7);
        sViewsWithIds.put(R.id.textView25, 8);
        sViewsWithIds.put(R.id.textView26, 9);
        sViewsWithIds.put(R.id.textView27, 10);
        sViewsWithIds.put(R.id.textView29, 11);
        sViewsWithIds.put(R.id.textView30, 12);
    }

    /**
     * All bits are set at first, then the constructor's invalidateAll reduces them to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView giftTotal;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Guideline guideline2;
    @NonNull
    public final TextView liveDuration;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView period;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView25;
    @NonNull
    public final TextView textView26;
    @NonNull
    public final TextView textView27;
    @NonNull
    public final TextView textView29;
    @NonNull
    public final TextView textView30;
    @NonNull
    public final TextView validDate;

    public LiveSettlementItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots are used: the root plus the twelve ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.giftTotal = (TextView) bindings[4];
        // The Guidelines are ConstraintLayout helpers cast to their own type, unlike the TextViews
        // around them.
        this.guideline = (Guideline) bindings[6];
        this.guideline2 = (Guideline) bindings[7];
        this.liveDuration = (TextView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's plain tag leaves setRootTag on the next line as the link between
        // this binding and the root view.
        this.mboundView0.setTag(null);
        this.period = (TextView) bindings[1];
        this.textView21 = (TextView) bindings[5];
        this.textView25 = (TextView) bindings[8];
        this.textView26 = (TextView) bindings[9];
        this.textView27 = (TextView) bindings[10];
        this.textView29 = (TextView) bindings[11];
        this.textView30 = (TextView) bindings[12];
        this.validDate = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This binding uses only one flag, so the flags are assigned rather than ORed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No value is stored, and true is returned whatever the id.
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
            // The read and reset happen as one step under the lock. After that no views are
            // written, and hasPendingBindings becomes false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LiveSettlementItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check runs before construction, so the casts in the constructor only ever see
        // views from this layout.
        if (!"layout/item_begin_live_settlemnt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveSettlementItemBinding(bindingComponent, view);
    }

}
