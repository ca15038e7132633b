/*
 * Holds direct references to the four child views of an account-security list item and to its root
 * layout, all looked up once from a tagged view tree. bindView checks the root's layout tag, the
 * constructor places each child into a fixed slot by id, and invalidateAll schedules a rebind. No
 * variables are bound, so executeBindings only clears the dirty flag.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.shareLogin.R;

public class ItemAccountSecureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is the
     * tagged root, so the ids start at slot 1.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView bindButton;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final ImageView iconView;
    /**
     * Any nonzero value means a rebind is pending. Every read and write of it holds the lock on
     * this binding.
     */
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets the pending flags to zero under the lock, so hasPendingBindings turns false. With no
     * variables, nothing is pushed to the views.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ItemAccountSecureBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or different, for example null, fails the equals check and
        // reaches the exception.
        if ("layout/item_account_secure_0".equals(view.getTag())) {
            return new ItemAccountSecureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ItemAccountSecureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // The count 5 sizes the array: the root plus the four children registered by id in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.bindButton = (TextView)bindings[4];
        this.descriptionView = (TextView)bindings[3];
        this.iconView = (ImageView)bindings[1];
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.description, 3);
        viewsWithIds.put(R.id.bind, 4);
    }
}
