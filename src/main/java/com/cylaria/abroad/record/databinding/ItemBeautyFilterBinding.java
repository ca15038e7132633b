/*
 * Gives the item_beauty_filter layout typed access to its image, mask, name and selected views
 * under a CardView root. The constructor reads the views from the array that mapBindings fills
 * according to viewIdMap, then marks the binding dirty. executeBindings only clears that mark,
 * because nothing is declared to bind.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.game.R;

public class ItemBeautyFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.img, 1);
        viewIdMap.put(R.id.mask, 2);
        viewIdMap.put(com.cylaria.abroad.record.R.id.filter_name, 3);
        viewIdMap.put(com.cylaria.abroad.record.R.id.selected, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView filterName;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.ImageView maskImage;
    @NonNull
    private final android.support.v7.widget.CardView rootCard;
    @NonNull
    public final android.widget.ImageView selectedIcon;

    public ItemBeautyFilterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the CardView root at 0 plus the four ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.filterName = (android.widget.TextView) bindings[3];
        this.image = (android.widget.ImageView) bindings[1];
        this.maskImage = (android.widget.ImageView) bindings[2];
        this.rootCard = (android.support.v7.widget.CardView) bindings[0];
        // Clears the root's tag once mapped; setRootTag then stores this binding on the root.
        this.rootCard.setTag(null);
        this.selectedIcon = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single dirty bit, which means a rebind was requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        synchronized(this) {
            // Clearing under the lock leaves hasPendingBindings false until the next
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemBeautyFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's tag, and includes the tag that was
        // found.
        if (!"layout/item_beauty_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBeautyFilterBinding(bindingComponent, view);
    }


    /**
     * -1 keeps the object pending until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
}
