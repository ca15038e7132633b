/*
 * Binding class for a gift panel item that exposes six child views and a public ConstraintLayout
 * root, with no bound variables. The constructor lets mapBindings collect the views into a
 * seven-slot array, with the root in slot 0 and the ids in viewIdMap filling slots 1 to 6. It then
 * casts each slot into its field. The dirty flag holds only pending/not-pending, since
 * executeBindings has no expressions to evaluate.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class ItemGiftPanelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ImageView giftBadge;
    @NonNull
    public final ImageView giftBadge2;
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final TextView giftName;
    @NonNull
    public final TextView giftPrice;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView selectMask;
    /**
     * Set to -1 (all bits) until the constructor's invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.gift_icon, 1);
        viewIdMap.put(R.id.gift_name, 2);
        viewIdMap.put(R.id.gift_price, 3);
        viewIdMap.put(R.id.gift_badge, 4);
        viewIdMap.put(R.id.gift_badge2, 5);
        viewIdMap.put(R.id.selectMask, 6);
    }

    public ItemGiftPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus six mapped views. Adding a view id needs this count raised
        // too.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.giftBadge = (ImageView) bindings[4];
        this.giftBadge2 = (ImageView) bindings[5];
        this.giftIcon = (ImageView) bindings[1];
        this.giftName = (TextView) bindings[2];
        this.giftPrice = (TextView) bindings[3];
        this.root = (ConstraintLayout) bindings[0];
        // Clears the layout tag string that bind checked, before setRootTag attaches the binding
        // to the root.
        this.root.setTag(null);
        this.selectMask = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit covers the whole layout because there are no variables.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under the same lock keeps a concurrent invalidateAll
            // from being lost between the read and the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemGiftPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a string ID calculated from layout ID and the root element's binding, if any.
        Object tag = view.getTag();
        // The tag must equal this layout's name with suffix 0, or the view is rejected with the
        // actual tag in the message.
        if (!"layout/item_gift_panel_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemGiftPanelBinding(bindingComponent, view);
    }
}
