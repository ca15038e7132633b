/*
 * Holds the views of a dialog layout: a ConstraintLayout root, one included layout for the offline
 * state, a cancel ImageView, two TextViews and a RecyclerView. mapBindings resolves six slots: the
 * root at 0, the include at 1, and id views at 2 to 5. The include is the single observed field.
 * Its change sets bit 1 of mDirtyFlags, while invalidateAll sets bit 2 and also invalidates the
 * include. executeBindings clears the flags and runs the included binding.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.live.R;

public class DialogPlayerExceptionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeAnchorOfflineBinding anchorOfflineLayout;
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RecyclerView listView;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include is attached to the root at index 0 and lands in slot 1. The size 6 must
        // equal the slot count in the constructor.
        sIncludes.setIncludes(0, new String[]{"include_anchor_offline"}, new int[]{1}, new int[]{R.layout.include_anchor_offline});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 must match the casts in the constructor.
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.listView, 5);
    }

    public DialogPlayerExceptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, the include, which onFieldChange handles as local field 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.anchorOfflineLayout = (IncludeAnchorOfflineBinding) bindings[1];
        // Makes the include a child binding, so it is rebound when this one is.
        setContainedBinding(this.anchorOfflineLayout);
        this.cancelButton = (ImageView) bindings[2];
        this.descriptionText = (TextView) bindings[4];
        this.listView = (RecyclerView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The include is invalidated next, so a full invalidation reaches it too.
            this.mDirtyFlags = 2;
        }
        this.anchorOfflineLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding still counts as pending while only the include has work left.
        if (this.anchorOfflineLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is reported as handled.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAnchorOfflineChanged((IncludeAnchorOfflineBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onAnchorOfflineChanged(IncludeAnchorOfflineBinding includeAnchorOfflineBinding, int fieldId) {
        // Only field id 0, a change of the whole included object, sets bit 1. Other ids are
        // declined.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and reset under the lock, so concurrent changes land in the next pass.
            this.mDirtyFlags = 0;
        }
        // The include is executed even when only bit 2 was set.
        executeBindingsOn(this.anchorOfflineLayout);
    }

    @NonNull
    public static DialogPlayerExceptionBinding inflate(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root with any other tag, or none, throws instead of being bound.
        if ("layout/dialog_player_exception_0".equals(view.getTag())) {
            return new DialogPlayerExceptionBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
