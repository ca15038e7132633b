/*
 * Looks up the thirteen views of one item_week_rank row, the gift image, name and base plus an
 * avatar, name and count for each of three users, and exposes them as fields. The constructor maps
 * the row into slots by the ids in sViewsWithIds and casts each to its field; nothing is bound by
 * expression. executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the views of one gift in item_week_rank: the gift and the first three users. Each avatar
 * has its own parent, which callers use as that user's click target.
 */
public class WeekRankItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gift views take slots 1 to 3, then each user takes three slots in avatar, name, count order:
     * user N's avatar is at 4 + 3 × (N − 1), so no3's avatar is at 4 + 6 = 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set keeps the binding pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView giftBase;
    @NonNull
    public final ImageView giftImg;
    @NonNull
    public final TextView giftName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView no1Avatar;
    @NonNull
    public final TextView no1GetCount;
    @NonNull
    public final TextView no1Name;
    @NonNull
    public final ImageView no2Avatar;
    @NonNull
    public final TextView no2GetCount;
    @NonNull
    public final TextView no2Name;
    @NonNull
    public final ImageView no3Avatar;
    @NonNull
    public final TextView no3GetCount;
    @NonNull
    public final TextView no3Name;

    public WeekRankItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root, three gift views and three views for each of three users.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.giftBase = (TextView) bindings[3];
        this.giftImg = (ImageView) bindings[1];
        this.giftName = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each user's count sits one slot after its name, e.g. no1 name 5 and count 6, so a slot
        // change has to move the map and these casts together.
        this.no1Avatar = (ImageView) bindings[4];
        this.no1GetCount = (TextView) bindings[6];
        this.no1Name = (TextView) bindings[5];
        this.no2Avatar = (ImageView) bindings[7];
        this.no2GetCount = (TextView) bindings[9];
        this.no2Name = (TextView) bindings[8];
        this.no3Avatar = (ImageView) bindings[10];
        this.no3GetCount = (TextView) bindings[12];
        this.no3Name = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WeekRankItemBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for item_week_rank passes; anything else, including no tag, throws.
        if (!"layout/item_week_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WeekRankItemBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds.put(R.id.gift_img, 1);
        sViewsWithIds.put(R.id.gift_name, 2);
        sViewsWithIds.put(R.id.gift_base, 3);
        sViewsWithIds.put(R.id.no1_avatar, 4);
        sViewsWithIds.put(R.id.no1_name, 5);
        sViewsWithIds.put(R.id.no1_get_count, 6);
        sViewsWithIds.put(R.id.no2_avatar, 7);
        sViewsWithIds.put(R.id.no2_name, 8);
        sViewsWithIds.put(R.id.no2_get_count, 9);
        sViewsWithIds.put(R.id.no3_avatar, 10);
        sViewsWithIds.put(R.id.no3_name, 11);
        sViewsWithIds.put(R.id.no3_get_count, 12);
    }
}
