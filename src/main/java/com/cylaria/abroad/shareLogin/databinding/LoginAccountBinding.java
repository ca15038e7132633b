/*
 * Binds the fifteen-slot view tree of the layout tagged activity_login_account to typed fields so
 * callers can reach its inputs, buttons and images without lookups. A static table ties fourteen
 * view ids to slots 1 to 14, mapBindings fills the slots while walking the tree, and the
 * constructor casts each one. Only a pending-rebind flag is tracked: variables and field changes
 * are ignored, and executeBindings just clears the flag. bindView rejects any root whose tag is
 * not this layout's marker.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.shareLogin.R;

public class LoginAccountBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * The numbers here must match the casts in the constructor: for example R.id.wechat goes to
     * slot 13, which becomes wechatButton.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.account, 1);
        viewIds.put(R.id.view11, 2);
        viewIds.put(R.id.password, 3);
        viewIds.put(R.id.imageView9, 4);
        viewIds.put(R.id.imageView11, 5);
        viewIds.put(R.id.clear, 6);
        viewIds.put(R.id.clear_password, 7);
        viewIds.put(R.id.login_button, 8);
        viewIds.put(R.id.forget, 9);
        viewIds.put(R.id.textView2, 10);
        viewIds.put(R.id.imageView2, 11);
        viewIds.put(R.id.textView11, 12);
        viewIds.put(R.id.wechat, 13);
        viewIds.put(R.id.phone, 14);
    }

    public final EditText accountInput;
    public final ImageView clearButton;
    public final ImageView clearPasswordButton;
    public final TextView forgetButton;
    public final ImageView imageView11;
    public final ImageView imageView2;
    public final ImageView imageView9;
    public final TextView loginButton;

    @NonNull
    private final LinearLayout rootLayout;

    public final EditText passwordInput;
    /**
     * Typed as PressedStateImageView, so the view at R.id.phone must be that class or the cast in
     * the constructor throws ClassCastException.
     */
    public final PressedStateImageView phoneView;
    public final TextView textView11;
    /**
     * Held as a plain View, so any view type at R.id.textView2 is accepted.
     */
    public final View textView2;
    public final View view11;
    public final PressedStateImageView wechatButton;

    /**
     * All ones at creation; invalidateAll sets it to 1 and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    public LoginAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 15 slots: slot 0 for the root and one slot for each of the fourteen ids in viewIds.
        final Object[] bindings = mapBindings(bindingComponent, view, 15, includedLayouts, viewIds);
        this.accountInput = (EditText) bindings[1];
        this.clearButton = (ImageView) bindings[6];
        this.clearPasswordButton = (ImageView) bindings[7];
        this.forgetButton = (TextView) bindings[9];
        this.imageView11 = (ImageView) bindings[5];
        this.imageView2 = (ImageView) bindings[11];
        this.imageView9 = (ImageView) bindings[4];
        this.loginButton = (TextView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that identified the root as this layout's top view.
        this.rootLayout.setTag(null);
        this.passwordInput = (EditText) bindings[3];
        this.phoneView = (PressedStateImageView) bindings[14];
        this.textView11 = (TextView) bindings[12];
        this.textView2 = (View) bindings[10];
        this.view11 = (View) bindings[2];
        this.wechatButton = (PressedStateImageView) bindings[13];
        // setRootTag must follow the field assignments so a binding found from the view is already
        // complete.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Outside the lock, so the rebind is scheduled without holding this object.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True at any point between construction or invalidateAll and the next executeBindings.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and always returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy is taken under the lock so a concurrent invalidateAll cannot be lost
        // halfway; nothing reads it afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginAccountBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails fast with a RuntimeException naming the actual tag when the view was not inflated
        // from this layout.
        if (!"layout/activity_login_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginAccountBinding(bindingComponent, view);
    }
}
