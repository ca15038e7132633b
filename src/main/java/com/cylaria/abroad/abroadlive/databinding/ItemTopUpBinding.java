/*
 * Binds one row holding a goods name, a discount text and a price. The name and price use the
 * app's PressedStateTextView. The constructor maps four slots from the ids in sViewsWithIds,
 * casting two of them to that widget type, and then marks the binding pending. No variable is
 * declared, so each rebind only clears the pending bit. Callers set all three texts directly.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.widget.PressedStateTextView;

public class ItemTopUpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView discount;
    @NonNull
    public final PressedStateTextView goodsNames;
    @NonNull
    public final PressedStateTextView goodsPrice;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemTopUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; slots 1 to 3 are the goods name, discount and price, in that order.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.discount = (TextView)bindings[2];
        // If the view behind this id is not a PressedStateTextView, this cast throws
        // ClassCastException while the binding is built.
        this.goodsNames = (PressedStateTextView)bindings[1];
        this.goodsPrice = (PressedStateTextView)bindings[3];
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The root's tag is cleared since it was found by tag; the three children come from the id
        // table.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 1 marks the whole binding stale.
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
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire rebind; none of the three texts is changed.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemTopUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker string is accepted.
        if (!"layout/item_top_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemTopUpBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds.put(R.id.goodsNames, 1);
        sViewsWithIds.put(R.id.discount, 2);
        sViewsWithIds.put(R.id.goods_price, 3);
    }
}
