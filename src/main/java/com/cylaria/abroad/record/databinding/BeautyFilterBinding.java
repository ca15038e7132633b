/*
 * Wraps an inflated layout so callers reach its title text, confirm button and list through typed
 * fields instead of looking each view up by id. The constructor has mapBindings collect the root
 * and three id-tagged views into an array, picks each field out by slot, marks the binding dirty
 * and requests a rebind. The class declares no variables, so a binding pass does nothing except
 * clear the dirty flag.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylaria.abroad.record.R;

public class BeautyFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final RecyclerView filterList;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView titleText;
    /**
     * Starts at -1, which is nonzero, so a pending binding is reported even before the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each number is the slot the view takes in the array mapBindings returns. Slot 0 is the
        // root, so these fill slots 1 to 3 and the array size passed in the constructor is 4.
        sViewsWithIds.put(R.id.textView2, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.listview, 3);
    }

    public BeautyFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.confirmButton = (TextView) bindings[2];
        this.filterList = (RecyclerView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag carried the layout marker that bind checks; it is cleared once the view
        // has been mapped.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        // Registers this binding on the root view so it can later be found from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means work is pending, so hasPendingBindings returns true until
            // executeBindings next zeroes the flag.
            this.mDirtyFlags = 1L;
        }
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
    public static BeautyFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view without this exact tag is rejected here, before the constructor casts its
        // children.
        if (!"layout/fragment_beauty_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeautyFilterBinding(component, view);
    }
}
