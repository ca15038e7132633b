/*
 * Exposes a dialog with two WheelPickers and cancel and confirm TextViews under a LinearLayout
 * root. The static table assigns four ids to slots 1 to 4, mapBindings fills a five-slot array,
 * and the constructor picks each field from its slot. No variables are declared, so setVariable
 * accepts everything and executeBindings only zeroes the dirty flag.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.record.R;
import com.itheima.wheelpicker.WheelPicker;

public class SelectProvinceCityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final WheelPicker cityPicker;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final WheelPicker provincePicker;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slots: cancel is 1, confirm is 2, province is 3 and city is 4. With the root in slot 0,
        // the size passed to mapBindings is 5.
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.province, 3);
        sViewsWithIds.put(R.id.city, 4);
    }

    public SelectProvinceCityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) bindings[1];
        // Fields are assigned out of slot order, so cityPicker comes from slot 4 and
        // provincePicker from slot 3. Only the index links a field to its view.
        this.cityPicker = (WheelPicker) bindings[4];
        this.confirmButton = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag bind matched against is removed from the root once mapping is done.
        this.rootLayout.setTag(null);
        this.provincePicker = (WheelPicker) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a binding pass, which here only clears the flag just set.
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
        // Always returns true and keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SelectProvinceCityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root's tag is compared to this literal as written, with _0 at the end; any mismatch
        // throws.
        if (!"layout/dialog_select_provine_city_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectProvinceCityBinding(component, view);
    }
}
