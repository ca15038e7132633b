/*
 * Maps the dialog layout tagged dialog_verification_code onto six typed fields plus a private
 * root: a text, a card, the code input and image, a confirm text and a cancel image. mapBindings
 * walks the tree once into seven slots using the id table, and the constructor casts each slot. No
 * data flows into the views; the dirty flag only marks a rebind as pending until executeBindings
 * clears it. bindView refuses views that lack this layout's root tag.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.shareLogin.R;

public class VerificationCodeDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Six ids in slots 1 to 6, one of them from com.cylaria.china.starshow.R.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.ll, 1);
        viewIds.put(R.id.textInputLayout4, 2);
        viewIds.put(R.id.verificationCode, 3);
        viewIds.put(com.cylaria.china.starshow.R.id.verificationCodeImage, 4);
        viewIds.put(R.id.confirm, 5);
        viewIds.put(R.id.cancel, 6);
    }

    /**
     * Cast as ImageView, although R.id.cancel is a text view in other bindings here; the type in
     * this layout must match.
     */
    public final ImageView cancelButton;
    public final TextView confirmButton;
    /**
     * The view at R.id.ll, here a TextView.
     */
    public final TextView llTextView;

    @NonNull
    private final ConstraintLayout rootLayout;

    public final CardView textInputLayout;
    public final EditText verificationCodeInput;
    public final ImageView verificationCodeImage;

    /**
     * Every bit set until invalidateAll or executeBindings replaces it.
     */
    private long dirtyFlags = -1;

    public VerificationCodeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Seven slots: root at index 0, then the six ids from viewIds.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, includedLayouts, viewIds);
        this.cancelButton = (ImageView) bindings[6];
        this.confirmButton = (TextView) bindings[5];
        this.llTextView = (TextView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's marker tag is dropped once the mapping is done.
        this.rootLayout.setTag(null);
        this.textInputLayout = (CardView) bindings[2];
        this.verificationCodeInput = (EditText) bindings[3];
        this.verificationCodeImage = (ImageView) bindings[4];
        // Links the binding to the root view before the first rebind is requested.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is used.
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
        // Returns true for any id but keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only clears the pending state; the copy is not used further.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static VerificationCodeDialogBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws before construction if the root's tag differs, including when it is null.
        if (!"layout/dialog_verification_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VerificationCodeDialogBinding(bindingComponent, view);
    }
}
