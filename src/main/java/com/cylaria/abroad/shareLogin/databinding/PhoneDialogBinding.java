/*
 * Wraps the root ConstraintLayout of the layout tagged dialog_phone_dialog_layout and its eight
 * child views (close image, phone and code inputs, get-code, confirm and cancel texts) in typed
 * fields. The id table gives mapBindings a slot for each child, and the constructor casts the
 * array it returns. State is one dirty-flag word that starts pending, is set again by
 * invalidateAll and is cleared by executeBindings without any view being touched. bindView
 * verifies the root tag first.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.shareLogin.R;

public class PhoneDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot numbers 1 to 8; slot 0 is left for the root so the array holds 9 entries.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.close, 1);
        viewIds.put(R.id.textView2, 2);
        viewIds.put(R.id.tips, 3);
        viewIds.put(R.id.et_phone, 4);
        viewIds.put(R.id.et_verify_code, 5);
        viewIds.put(R.id.bt_get_code, 6);
        viewIds.put(R.id.confirm, 7);
        viewIds.put(R.id.cancel, 8);
    }

    public final TextView cancelButton;
    public final ImageView closeButton;
    public final TextView confirmButton;
    public final TextView getCodeButton;
    public final EditText phoneInput;
    public final TextView textView2;
    public final TextView tipsText;
    public final EditText verifyCodeInput;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 means every bit is dirty, so the binding counts as pending from the moment it exists.
     */
    private long dirtyFlags = -1;

    public PhoneDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Returns one entry per slot: the root at index 0, then R.id.close at 1 through
        // R.id.cancel at 8.
        final Object[] bindings = mapBindings(bindingComponent, view, 9, includedLayouts, viewIds);
        this.getCodeButton = (TextView) bindings[6];
        this.cancelButton = (TextView) bindings[8];
        this.closeButton = (ImageView) bindings[1];
        this.confirmButton = (TextView) bindings[7];
        this.phoneInput = (EditText) bindings[4];
        this.verifyCodeInput = (EditText) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's marker tag is no longer needed once the slots are filled, so it is cleared.
        this.rootLayout.setTag(null);
        this.textView2 = (TextView) bindings[2];
        this.tipsText = (TextView) bindings[3];
        // Registers this binding on the root view before invalidateAll schedules a rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting bit 0 is enough to make hasPendingBindings true.
        synchronized(this) {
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
        // Any variable id is accepted and then discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping in 0 under the lock ends the pending state; the read value is not applied to
        // any view.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PhoneDialogBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check runs before the constructor, so a wrong view never gets its slots cast.
        if (!"layout/dialog_phone_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhoneDialogBinding(bindingComponent, view);
    }
}
