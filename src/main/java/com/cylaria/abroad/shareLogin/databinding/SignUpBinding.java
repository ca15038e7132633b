/*
 * Exposes the eleven children of the layout tagged activity_sign_up (account, password and
 * verification-code inputs, clear buttons, a code image, a sign-up text and two card containers)
 * as typed fields. The table below assigns each id a slot, mapBindings fills twelve slots in one
 * walk of the tree, and the constructor casts them to fields. Variables and observable fields are
 * not used; the only state is the pending-rebind flag that invalidateAll sets and executeBindings
 * clears. bindView guards construction with a tag check.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.shareLogin.R;

public class SignUpBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Two entries use ids from com.cylaria.china.starshow.R; mapBindings only matches a view if
     * its id equals the value stored here.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.ll, 1);
        viewIds.put(R.id.account, 2);
        viewIds.put(R.id.view11, 3);
        viewIds.put(R.id.password, 4);
        viewIds.put(R.id.clear, 5);
        viewIds.put(R.id.clear_password, 6);
        viewIds.put(R.id.textInputLayout4, 7);
        viewIds.put(R.id.verificationCode, 8);
        viewIds.put(com.cylaria.china.starshow.R.id.verificationCodeImage, 9);
        viewIds.put(com.cylaria.china.starshow.R.id.signUp, 10);
        viewIds.put(R.id.textView8, 11);
    }

    public final EditText accountInput;
    public final ImageView clearButton;
    public final ImageView clearPasswordButton;
    /**
     * The view at R.id.ll, cast to CardView in the constructor.
     */
    public final CardView cardLayout;

    @NonNull
    private final LinearLayout rootLayout;

    public final EditText passwordInput;
    public final TextView signUpButton;
    /**
     * The view at R.id.textInputLayout4, which must be a CardView.
     */
    public final CardView textInputLayout;
    public final TextView textView8;
    public final EditText verificationCodeInput;
    public final ImageView verificationCodeImage;
    /**
     * Kept as a plain View, so its concrete type does not matter.
     */
    public final View view11;

    /**
     * Begins fully dirty so the first rebind counts as pending.
     */
    private long dirtyFlags = -1;

    public SignUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Twelve slots: the root at 0 plus eleven ids; for example R.id.signUp fills slot 10,
        // which becomes signUpButton.
        final Object[] bindings = mapBindings(bindingComponent, view, 12, includedLayouts, viewIds);
        this.accountInput = (EditText) bindings[2];
        this.clearButton = (ImageView) bindings[5];
        this.clearPasswordButton = (ImageView) bindings[6];
        this.cardLayout = (CardView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout marker after mapping.
        this.rootLayout.setTag(null);
        this.passwordInput = (EditText) bindings[4];
        this.signUpButton = (TextView) bindings[10];
        this.textInputLayout = (CardView) bindings[7];
        this.textView8 = (TextView) bindings[11];
        this.verificationCodeInput = (EditText) bindings[8];
        this.verificationCodeImage = (ImageView) bindings[9];
        this.view11 = (View) bindings[3];
        // setRootTag links this binding to the view; invalidateAll then asks for a rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag this class ever sets.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that executeBindings uses to clear it.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as set without keeping it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the pending flag atomically; no view is changed here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static SignUpBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws before the view is mapped.
        if (!"layout/activity_sign_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SignUpBinding(bindingComponent, view);
    }
}
