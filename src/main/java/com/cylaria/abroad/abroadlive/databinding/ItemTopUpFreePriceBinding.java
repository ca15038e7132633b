/*
 * Exposes the views of a free-amount top-up row: an input frame, an input hint, a tips text, the
 * price edit box and a top-up button text. The binding itself holds no variable. The constructor
 * maps six slots through the ids in the static block and then calls invalidateAll. The rebind that
 * call requests only clears the pending flag. Reading the entered price and handling the top-up
 * view are left to callers through the public fields.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class ItemTopUpFreePriceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final View inputParent;
    @NonNull
    public final TextView inputTips;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatEditText price;
    @NonNull
    public final TextView tips;
    @NonNull
    public final TextView topUp;

    public ItemTopUpFreePriceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: root 0, input frame 1, input hint 2, tips 3, price 4 and top-up 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Typed only as View, so callers get no widget-specific methods on this frame.
        this.inputParent = (View)bindings[1];
        this.inputTips = (TextView)bindings[2];
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        // The edit box must be an AppCompatEditText in the layout, or this cast throws
        // ClassCastException.
        this.price = (AppCompatEditText)bindings[4];
        this.tips = (TextView)bindings[3];
        this.topUp = (TextView)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single flag bit is enough because no variable is tracked.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id counts as handled and the value is thrown away.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // No view is written during a rebind, so text typed into price is left as the user
            // entered it.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemTopUpFreePriceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException that names the actual tag when the view is from a
        // different layout.
        if (!"layout/item_top_up_free_price_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemTopUpFreePriceBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.input_parent, 1);
        sViewsWithIds.put(R.id.inputTips, 2);
        sViewsWithIds.put(R.id.tips, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.topUp, 5);
    }
}
