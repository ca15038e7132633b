/*
 * Holds typed references to the close and go-bind image views of a bind-phone layout and to its
 * root, all looked up once from a tagged view tree. bindView checks the root tag before
 * constructing. The constructor places each child into a slot and schedules a first rebind, which
 * only clears the dirty flag because no variables are bound.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.cylaria.abroad.shareLogin.R;

public class LayoutBindPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView goBindButton;
    /**
     * Any nonzero value makes hasPendingBindings report true. It starts at -1, and invalidateAll
     * then sets it to 1.
     */
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LayoutBindPhoneBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/layout_bind_phone_0".equals(view.getTag())) {
            return new LayoutBindPhoneBinding(bindingComponent, view);
        }
        // Also thrown when the tag is null, because equals on the literal returns false for null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public LayoutBindPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Three slots: the root at 0, close at 1 and go-bind at 2, as registered in the static
        // block below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.closeButton = (ImageView)bindings[1];
        this.goBindButton = (ImageView)bindings[2];
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the root's layout tag once the lookup is done. setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.close, 1);
        viewsWithIds.put(R.id.go_bind, 2);
    }
}
