/*
 * Wraps an inflated history dialog and hands callers typed references to its title text, list and
 * cancel views. A single mapBindings pass driven by the static id table fills an array, and the
 * constructor casts each slot into a final field. A long dirty flag, guarded by the instance lock,
 * is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings. With no
 * variables or observed fields, a rebind changes nothing on screen.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylaria.abroad.game.R;

public class DialogHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final AppCompatImageView cancelButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    private final FrameLayout rootLayout;
    // runtime
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.imageView5, 1);
        viewsWithIds.put(R.id.listView, 2);
        viewsWithIds.put(R.id.cancel, 3);
    }

    public DialogHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Allocates four slots: 0 root, 1 the view under R.id.imageView5, 2 the list and 3 cancel.
        // A view of another type at an id makes its cast throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.cancelButton = (AppCompatImageView) bindings[3];
        this.titleText = (TextView) bindings[1];
        this.listView = (RecyclerView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // The layout marker tag was needed only for the check in bind. It is cleared before
        // setRootTag links this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1 seen if this runs
            // before invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and reset in one locked step, so a concurrent invalidateAll is not
            // lost. Nothing follows because no binding expressions exist.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted. Any other tag, or none, throws
        // RuntimeException.
        if ("layout/dialog_history_0".equals(view.getTag())) {
            return new DialogHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
