/*
 * Gives typed fields for the views of the layout tagged activity_forget_password, found in one
 * pass over an inflated view tree. The static id table tells mapBindings which array slot each
 * view id fills, and the constructor casts each slot to its field. Nothing is bound to the views,
 * so the dirty-flag methods only record whether a rebind is pending; bindView checks the root's
 * tag before construction.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.shareLogin.R;

public class ForgetPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to a slot in the array from mapBindings; slot 0 is the root, so the nine
     * ids use slots 1 to 9.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.frameLayout, 1);
        viewIds.put(R.id.phone, 2);
        viewIds.put(R.id.error_tips, 3);
        viewIds.put(R.id.clear, 4);
        viewIds.put(R.id.verificationCode, 5);
        viewIds.put(R.id.getVerification, 6);
        viewIds.put(R.id.password, 7);
        viewIds.put(R.id.forgetButton, 8);
        viewIds.put(R.id.report, 9);
    }

    public final ImageView clearButton;
    public final TextView errorTips;
    public final TextView forgetButton;
    public final FrameLayout frameLayout;
    public final TextView getVerificationButton;

    @NonNull
    private final LinearLayout rootLayout;

    public final EditText passwordInput;
    public final EditText phoneInput;
    public final TextView report;
    public final EditText verificationCodeInput;

    /**
     * Starts with all bits set, so hasPendingBindings is true before the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ForgetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Size 10 is the root plus nine mapped ids; an id missing from the tree leaves its slot
        // null, and the casts below keep that null.
        final Object[] bindings = mapBindings(bindingComponent, view, 10, includedLayouts, viewIds);
        this.clearButton = (ImageView) bindings[4];
        this.errorTips = (TextView) bindings[3];
        this.forgetButton = (TextView) bindings[8];
        this.frameLayout = (FrameLayout) bindings[1];
        this.getVerificationButton = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.passwordInput = (EditText) bindings[7];
        this.phoneInput = (EditText) bindings[2];
        this.report = (TextView) bindings[9];
        this.verificationCodeInput = (EditText) bindings[5];
        // Links this binding to the root view, then invalidateAll requests the first rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards dirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // may touch from different threads.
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
        // Reports success for any id and value but stores nothing, so no variable reaches the
        // views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock; no view is updated, so the only effect is
        // that hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ForgetPasswordBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails this check, and the message then shows "null".
        if (!"layout/activity_forget_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ForgetPasswordBinding(bindingComponent, view);
    }
}
