/*
 * Gives typed access to four text views (title, name, a text and a confirm text) under the
 * ConstraintLayout root of the layout tagged dialog_wechat_bond_tips. The id table places them in
 * slots 1 to 4 of the array mapBindings builds, and the constructor casts each slot. The only
 * state is a pending-rebind flag; executeBindings clears it without updating any view. bindView
 * checks the root's tag before constructing.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.shareLogin.R;

public class WechatBondTipsDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * R.id.title fills slot 1 and R.id.confirm slot 4.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.name, 2);
        viewIds.put(R.id.textView13, 3);
        viewIds.put(R.id.confirm, 4);
    }

    public final TextView confirmButton;

    @NonNull
    private final ConstraintLayout rootLayout;

    public final TextView nameText;
    public final TextView textView13;
    public final TextView titleText;

    /**
     * Fully dirty at creation, so a rebind is pending immediately.
     */
    private long dirtyFlags = -1;

    public WechatBondTipsDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root plus four ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, includedLayouts, viewIds);
        this.confirmButton = (TextView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's marker tag after mapping.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.textView13 = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];
        // Records this binding on the root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks bit 0 dirty under the lock.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable is reported as set and then ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only clears the flag; no view changes.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static WechatBondTipsDialogBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker.
        if (!"layout/dialog_wechat_bond_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WechatBondTipsDialogBinding(bindingComponent, view);
    }
}
