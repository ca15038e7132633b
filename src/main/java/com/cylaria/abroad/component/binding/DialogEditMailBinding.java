/*
 * Binds the dialog_edit_mail layout: a title text, an edit text, a confirm text and a cancel image
 * under a ConstraintLayout root. The constructor fills 5 slots from mapBindings, root at 0, and
 * casts each into its field. Nothing is bound from data, so the flag methods only record whether a
 * rebind is pending.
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

public class DialogEditMailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final EditText editText;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView textView2;
    /**
     * Starts as -1, all bits set, so the binding reports pending work until executeBindings zeroes
     * it.
     */
    private long dirtyFlags = -1;

    static {
    	sViewsWithIds = new SparseIntArray();
    	sViewsWithIds.put(R.id.textView2, 1);
    	sViewsWithIds.put(R.id.editText, 2);
    	// The confirm and cancel ids are taken from com.cylaria.abroad.game.R instead of this
    	// module's R, so those two entries depend on that class's id values.
    	sViewsWithIds.put(com.cylaria.abroad.game.R.id.confirm, 3);
    	sViewsWithIds.put(com.cylaria.abroad.game.R.id.cancel, 4);
    }
    
    public DialogEditMailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    	super(bindingComponent, root, 0);
    	// 5 is the four table ids plus the root slot.
    	final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // cancel is slot 4, cast to ImageView, and confirm is slot 3, cast to TextView; the
        // layout's view types must match these casts or the constructor throws ClassCastException.
        this.cancel = (ImageView) bindings[4];
        this.confirm = (TextView) bindings[3];
        this.editText = (EditText) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.textView2 = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Always returns true; the value passed in is discarded.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copies the flags and zeroes them under the lock; the copy is never read.
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogEditMailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_edit_mail_0".equals(view.getTag())) {
            // Anything but the tag "layout/dialog_edit_mail_0" throws RuntimeException, so only
            // the root of that layout can be bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditMailBinding(bindingComponent, view);
    }
}
