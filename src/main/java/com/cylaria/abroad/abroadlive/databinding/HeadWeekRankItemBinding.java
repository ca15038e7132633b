/*
 * Gives callers direct handles to the views of the item_head_week_rank layout: a gift FrameLayout
 * with its image and name, a count text and a rank text. The static table assigns those five ids
 * to slots 1 to 5, which the constructor casts in turn, with slot 0 being the root. Since no
 * variables exist, executeBindings only clears the pending flag that invalidateAll sets.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class HeadWeekRankItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number must match the index that the constructor casts, or a view will be cast
        // to the wrong type.
        sViewsWithIds.put(R.id.gift, 1);
        sViewsWithIds.put(R.id.gift_img, 2);
        sViewsWithIds.put(R.id.gift_name, 3);
        sViewsWithIds.put(R.id.get_count, 4);
        sViewsWithIds.put(R.id.rank, 5);
    }

    /**
     * The initial value -1 makes hasPendingBindings true until invalidateAll sets the flags to
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView getCountText;
    @NonNull
    public final FrameLayout giftFrame;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final TextView giftName;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView rankText;

    public HeadWeekRankItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.getCountText = (TextView) bindings[4];
        // Slot 1 is a FrameLayout, not an image. The gift image itself is in slot 2.
        this.giftFrame = (FrameLayout) bindings[1];
        this.giftImage = (ImageView) bindings[2];
        this.giftName = (TextView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rankText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is one flag, so it is assigned rather than ORed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is held, so every id is accepted and discarded.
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
            // Taking and zeroing the flags together under the lock prevents a concurrent
            // invalidateAll from being lost. The pass then has nothing to write.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HeadWeekRankItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, and the message shows the tag that was found.
        if (!"layout/item_head_week_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadWeekRankItemBinding(bindingComponent, view);
    }

}
