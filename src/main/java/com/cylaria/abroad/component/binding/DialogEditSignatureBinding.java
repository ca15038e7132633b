/*
 * Exposes five views of the edit-signature dialog, whose root is a ConstraintLayout, as public
 * fields. Construction maps the layout once through mapBindings using the sViewsWithIds slot table
 * and then schedules a rebind. Because nothing is bound, executeBindings only clears the dirty
 * flag.
 */
package com.cylaria.abroad.component.binding;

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

import com.cylaria.abroad.component.R;

public class DialogEditSignatureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView leftOffer;
    @NonNull
    public final TextView titleText;
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // These slot numbers decide which indexes the constructor reads: textView2 lands in slot 1
        // and left_offer in slot 5.
        sViewsWithIds.put(R.id.textView2, 1);
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.confirm, 3);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.cancel, 4);
        sViewsWithIds.put(R.id.left_offer, 5);
    }

    public DialogEditSignatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 for the root and 1 through 5 for the ids above, the highest being
        // left_offer.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelButton = (ImageView) bindings[4];
        this.confirmButton = (TextView) bindings[3];
        this.editText = (EditText) bindings[2];
        this.leftOffer = (TextView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the plain tag that bind matched on, so this view no longer carries the layout
        // tag. setRootTag then attaches this binding to root.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock so a concurrent executeBindings cannot lose the
                // mark. requestRebind is called after the lock is released.
                this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing, since this layout declares no variables, yet true is returned for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogEditSignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_edit_signature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditSignatureBinding(bindingComponent, view);
    }
}
