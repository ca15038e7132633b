/*
 * Binds the wheel date dialog layout. One tree walk fills a six-slot array, and the constructor
 * turns it into the cancel and confirm texts, three WheelPicker fields for year, month and day,
 * and the root frame. The layout has no includes and nothing observed, so the dirty word only
 * records that a first pass is due, and executeBindings clears it.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylaria.abroad.game.R;
import com.itheima.wheelpicker.WheelPicker;

public class DialogWheelDateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final WheelPicker dayPicker;
    /**
     * Holds 1 while a pass is pending and 0 after executeBindings; guarded by this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final WheelPicker monthPicker;
    @NonNull
    public final WheelPicker yearPicker;

    static {
        // There are no included layouts, so mapBindings receives null here.
        sIncludes = null;
        // Slot 0 is the root frame; slots 1 to 5 hold cancel, confirm, year, month and day in that
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        // The year and day ids come from the component module's R class, and cancel, confirm and
        // month come from the game one.
        sViewsWithIds.put(com.cylaria.abroad.component.R.id.year, 3);
        sViewsWithIds.put(R.id.month, 4);
        sViewsWithIds.put(com.cylaria.abroad.component.R.id.day, 5);
    }

    public DialogWheelDateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus the five id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) bindings[1];
        this.confirmText = (TextView) bindings[2];
        this.dayPicker = (WheelPicker) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the lookup tag that mapBindings used to find the root frame.
        this.rootLayout.setTag(null);
        this.monthPicker = (WheelPicker) bindings[4];
        this.yearPicker = (WheelPicker) bindings[3];
        setRootTag(root);
        // Sets the pending bit and requests the first pass once all fields are assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the -1 from the constructor with the single pending bit.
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
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending bit; nothing else runs, so no view is changed by a pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogWheelDateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's marker tag is accepted; any other tag, including
        // none, throws with the tag in the message.
        if ("layout/dialog_wheel_date_0".equals(view.getTag())) {
            return new DialogWheelDateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
