/*
 * Exposes a dialog layout with a LinearLayout root, holding cancel and confirm TextViews and a
 * WheelPicker from the com.itheima.wheelpicker library. Three ids fill slots 1 to 3 of a four-slot
 * array built by mapBindings. The constructor casts each slot to its field type, clears the root's
 * tag and requests a rebind. A rebind does nothing but reset the dirty flag.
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

public class SelectBankBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final WheelPicker wheelPicker;
    private long mDirtyFlags = -1L;

    static {
        // Slots: cancel is 1, confirm is 2 and wheel is 3. The root takes slot 0, so the size
        // passed to mapBindings is 4.
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.wheel, 3);
    }

    public SelectBankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) bindings[1];
        this.confirmButton = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag, used by bind to recognise the layout, is cleared after mapping.
        this.rootLayout.setTag(null);
        // The view with R.id.wheel must be a WheelPicker or this cast throws a ClassCastException
        // during construction.
        this.wheelPicker = (WheelPicker) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while the flag is nonzero, which is from construction until the
            // first executeBindings.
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
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SelectBankBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry exactly this tag, or a RuntimeException is thrown before any slot is
        // cast.
        if (!"layout/dialog_select_bank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectBankBinding(component, view);
    }
}
