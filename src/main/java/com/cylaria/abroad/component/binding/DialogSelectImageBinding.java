/*
 * Exposes the camera, album and cancel text views of the select-image dialog and keeps its
 * LinearLayout root private. The constructor reads a four-slot array from mapBindings, casts each
 * slot to its view type, and schedules a rebind. executeBindings completes that rebind by clearing
 * the dirty flag.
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

import com.cylaria.abroad.component.R;

public class DialogSelectImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView albumButton;
    @NonNull
    public final TextView cameraButton;
    @NonNull
    public final TextView cancelButton;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slot order is camera 1, album 2, cancel 3. The cancel id comes from the game module's R
        // class.
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.album, 2);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.cancel, 3);
    }

    public DialogSelectImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 for the root and 1 to 3 for the ids above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.albumButton = (TextView) bindings[2];
        this.cameraButton = (TextView) bindings[1];
        // Slot 3 must hold a TextView here, even though the edit-name binding casts the same
        // cancel id to an ImageView. Each binding casts only views of its own layout.
        this.cancelButton = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 marks one pending pass; any nonzero value makes hasPendingBindings
                // true.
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
                // Zeroing the flag is the only effect of a rebind pass, and it makes
                // hasPendingBindings return false afterward.
                this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogSelectImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_select_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSelectImageBinding(bindingComponent, view);
    }
}
