/*
 * Binds the ten-slot tree of the layout tagged activity_sign_up_phone to fields for its phone,
 * verification-code and password inputs, error text, clear image and action texts. Each view id in
 * the static table names a slot that mapBindings fills; the constructor casts the slots and then
 * links the binding to its root. The class keeps only a dirty-flag word, set by invalidateAll and
 * cleared by executeBindings, and bindView checks the root's tag before building an instance.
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

public class SignUpPhoneBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * R.id.frameLayout takes slot 1 and R.id.login_to_account slot 9; the root alone uses slot 0.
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
        viewIds.put(R.id.signUpButton, 8);
        viewIds.put(R.id.login_to_account, 9);
    }

    public final ImageView clearButton;
    public final TextView errorTips;
    public final FrameLayout frameLayout;
    public final TextView getVerificationButton;
    /**
     * Filled from slot 9, the view with id R.id.login_to_account.
     */
    public final TextView loginToAccountButton;

    @NonNull
    private final LinearLayout rootLayout;

    public final EditText passwordInput;
    public final EditText phoneInput;
    public final TextView signUpButton;
    public final EditText verificationCodeInput;

    /**
     * -1 leaves hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public SignUpPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 10 equals one root slot plus nine mapped ids, so the highest index read below is 9.
        final Object[] bindings = mapBindings(bindingComponent, view, 10, includedLayouts, viewIds);
        this.clearButton = (ImageView) bindings[4];
        this.errorTips = (TextView) bindings[3];
        this.frameLayout = (FrameLayout) bindings[1];
        this.getVerificationButton = (TextView) bindings[6];
        this.loginToAccountButton = (TextView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // After mapping, the root's marker tag is cleared.
        this.rootLayout.setTag(null);
        this.passwordInput = (EditText) bindings[7];
        this.phoneInput = (EditText) bindings[2];
        this.signUpButton = (TextView) bindings[8];
        this.verificationCodeInput = (EditText) bindings[5];
        // setRootTag runs after every field is set so the binding reached from the view is
        // complete.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards dirtyFlags against concurrent readers and writers.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released.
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
        // Accepts any id and returns true without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resets the flags to 0 under the lock; the copied value drives no view update.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static SignUpPhoneBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker; the thrown message includes
        // whatever tag was found.
        if (!"layout/activity_sign_up_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignUpPhoneBinding(bindingComponent, view);
    }
}
