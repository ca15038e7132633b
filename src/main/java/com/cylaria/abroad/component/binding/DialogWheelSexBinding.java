/*
 * Binds the wheel sex dialog layout. A single tree walk fills four slots: the root linear layout,
 * the cancel and confirm texts, and one WheelPicker. With no includes and nothing observed, the
 * dirty word only marks that a first pass is pending, and executeBindings clears it.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.game.R;
import com.itheima.wheelpicker.WheelPicker;

public class DialogWheelSexBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    /**
     * 1 means a pass is pending and 0 means none; read and written under this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final WheelPicker sexPicker;

    static {
        // There are no included layouts, so null is passed to mapBindings.
        sIncludes = null;
        // Slot 0 is the root; cancel, confirm and the picker take slots 1, 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        // The sex id resolves from the component module's R class, and the two button ids from the
        // game one.
        sViewsWithIds.put(com.cylaria.abroad.component.R.id.sex, 3);
    }

    public DialogWheelSexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root plus three id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) bindings[1];
        this.confirmText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag used to locate the root during mapBindings.
        this.rootLayout.setTag(null);
        this.sexPicker = (WheelPicker) bindings[3];
        setRootTag(root);
        // Called last so the pending bit and the rebind request come after every field is set.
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
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the pending bit; no view is touched during a pass.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogWheelSexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's marker; otherwise, including a null tag, a
        // RuntimeException reports the tag.
        if ("layout/dialog_wheel_sex_0".equals(view.getTag())) {
            return new DialogWheelSexBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
