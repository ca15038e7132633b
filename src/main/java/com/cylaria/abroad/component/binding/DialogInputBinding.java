/*
 * Gives callers typed handles on the input dialog's EditText, gift image button and send text, and
 * makes its LinearLayout root public as well. mapBindings fills a four-slot array from the id
 * table and the constructor casts each slot. One rebind is then scheduled, and executeBindings
 * later clears it, as there is nothing to bind.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class DialogInputBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText input;
    @NonNull
    public final AppCompatImageView giftButton;
    /**
     * Public and final, so callers can reach the root directly. It is the slot-0 view, whose plain
     * tag the constructor clears.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView sendMessageButton;
    private long dirtyFlags = -1;

    static {
        // The gift button's id is input_gift_button but its field is giftButton; slot number 1 is
        // what links them.
        sViewsWithIds.put(R.id.input_gift_button, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.send_message_button, 3);
    }

    public DialogInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then the three mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.input = (EditText) bindings[2];
        this.giftButton = (AppCompatImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendMessageButton = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable is stored; the call reports success for every variableId and leaves the
        // views untouched.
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
    public static DialogInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // An exact, case-sensitive match on the tag string. A view from another layout throws a
        // RuntimeException naming its tag.
        if (!"layout/dialog_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogInputBinding(bindingComponent, view);
    }
}
