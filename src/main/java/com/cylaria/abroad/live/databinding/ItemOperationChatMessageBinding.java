/*
 * Wraps a layout whose root is a single TextView, exposed as rootText. There are no ids to map and
 * no values to bind, so the class only holds that view and a pending-rebind flag that
 * executeBindings clears.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ItemOperationChatMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * 1 while a rebind is pending, 0 after it runs.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView rootText;

    public ItemOperationChatMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One slot, the root; with viewIdMap null, no view is looked up by id.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap);
        this.rootText = (TextView) bindings[0];
        // The root's tag is cleared once it is held.
        this.rootText.setTag(null);
        this.setRootTag(root);
        // Raises the flag and requests the first rebind.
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
            if (this.mDirtyFlags != 0) return true;
            return false;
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
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the same lock that invalidateAll uses.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemOperationChatMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than the expected one, including null, throws.
        if (!"layout/item_opeartion_chat_message_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new ItemOperationChatMessageBinding(bindingComponent, view);
    }

    static {
        includedLayouts = null;
        // With nothing mapped, rootText is the only view this binding exposes.
        viewIdMap = null;
    }
}
