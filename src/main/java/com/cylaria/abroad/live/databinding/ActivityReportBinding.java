/*
 * Holds the views of a report form: a LinearLayout root, a name TextView, three CheckBoxes, a
 * label TextView and an EditText, all found by id. There are no includes, no variables and no
 * observed fields. The binding's only state is a single dirty bit: invalidateAll sets it to 1 and
 * requests a rebind, and executeBindings simply resets it to 0.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.live.R;

public class ActivityReportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox informMarketingCheck;
    @NonNull
    public final TextView informNameText;
    @NonNull
    public final CheckBox informPolityCheck;
    @NonNull
    public final CheckBox informPornCheck;
    private long mDirtyFlags;
    @NonNull
    public final EditText otherReason;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvOther;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 must match the casts in the constructor. Slot 0 is the root.
        sViewsWithIds.put(R.id.inform_name, 1);
        sViewsWithIds.put(R.id.inform_marketing_check, 2);
        sViewsWithIds.put(R.id.inform_porn_check, 3);
        sViewsWithIds.put(R.id.inform_polity_check, 4);
        sViewsWithIds.put(R.id.tv_other, 5);
        sViewsWithIds.put(R.id.other_reason, 6);
    }

    public ActivityReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root plus six id views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.informMarketingCheck = (CheckBox) bindings[2];
        this.informNameText = (TextView) bindings[1];
        this.informPolityCheck = (CheckBox) bindings[4];
        this.informPornCheck = (CheckBox) bindings[3];
        // Kept private; callers reach the root through getRoot().
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otherReason = (EditText) bindings[6];
        this.tvOther = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is reported as handled without storing anything.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root with any other tag, or none, throws instead of being bound.
        if ("layout/activity_report_0".equals(view.getTag())) {
            return new ActivityReportBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
