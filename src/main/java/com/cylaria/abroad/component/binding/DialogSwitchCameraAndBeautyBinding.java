/*
 * Holds the camera and beauty buttons of the switch-camera-and-beauty dialog, both
 * PressedStateTextView widgets from this component, under a private LinearLayout root. The
 * constructor builds a three-slot array with mapBindings, casts the slots, and requests one
 * rebind. executeBindings clears the dirty flag that rebind sets, as the layout binds no data.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.widget.PressedStateTextView;

public class DialogSwitchCameraAndBeautyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final PressedStateTextView beautyButton;
    @NonNull
    public final PressedStateTextView cameraButton;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // camera takes slot 1 and beauty takes slot 2. The casts below read the same numbers:
        // beautyButton from 2 and cameraButton from 1.
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.beauty, 2);
    }

    public DialogSwitchCameraAndBeautyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two buttons.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Both casts need the views in the layout to be PressedStateTextView instances; otherwise
        // a ClassCastException is thrown here.
        this.beautyButton = (PressedStateTextView) bindings[2];
        this.cameraButton = (PressedStateTextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain layout tag. setRootTag on the next line then attaches this
        // binding to root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogSwitchCameraAndBeautyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_switch_camera_and_beauty_0".equals(view.getTag())) {
            // Only a view tagged exactly layout/dialog_switch_camera_and_beauty_0 passes;
            // otherwise the thrown message includes the tag found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSwitchCameraAndBeautyBinding(bindingComponent, view);
    }
}
