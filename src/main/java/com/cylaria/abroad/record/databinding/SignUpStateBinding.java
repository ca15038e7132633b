/*
 * Binds a small layout with a LinearLayout root holding an ImageView, stateIcon, and a TextView,
 * descriptionText. Two ids fill slots 1 and 2 of a three-slot array from mapBindings, and the
 * constructor reads both fields, clears the root's tag and requests a rebind. With no variables,
 * the views are set only by callers.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.record.R;

public class SignUpStateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView descriptionText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView stateIcon;
    private long mDirtyFlags = -1L;

    static {
        // state_icon takes slot 1 and description slot 2. Slot 0 is the root, so the array size is
        // 3.
        sViewsWithIds.put(R.id.state_icon, 1);
        sViewsWithIds.put(R.id.description, 2);
    }

    public SignUpStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.descriptionText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // bind checked this tag; clearing it leaves the root untagged after mapping.
        this.rootLayout.setTag(null);
        this.stateIcon = (ImageView) bindings[1];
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
            // Nonzero means a binding pass is pending. That holds from construction until
            // executeBindings first runs, and after each invalidateAll.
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
            // Resets the flag under the lock; no view is updated because nothing is bound.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SignUpStateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view whose tag is exactly this layout's marker is accepted; anything else throws.
        if (!"layout/activity_sign_up_state_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignUpStateBinding(component, view);
    }
}
