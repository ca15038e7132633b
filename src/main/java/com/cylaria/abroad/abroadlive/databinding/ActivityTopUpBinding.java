/*
 * Looks up the top-up layout's views once and exposes them; it writes to no view. mapBindings
 * fills six slots from the id table, and the constructor casts each slot to its widget type.
 * setActivity only keeps a reference, and the dirty flag only records the one empty pass the
 * constructor queues.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.mine.TopUpActivity;
import com.cylaria.abroad.component.widget.BannerView;

/**
 * Holds the views of activity_top_up: the balance, the banner, the payment channel list, the
 * selected channel's label and the product grid. The activity variable is only stored; no view
 * reads it.
 */
public class ActivityTopUpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five view ids to slots 1 to 5, in the order the constructor casts them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final BannerView banner;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView paymentListView;
    @NonNull
    public final TextView selectItem;
    @Nullable
    private TopUpActivity mActivity;

    public ActivityTopUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.balanceText = (TextView) bindings[1];
        this.banner = (BannerView) bindings[2];
        this.listView = (RecyclerView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.paymentListView = (RecyclerView) bindings[3];
        this.selectItem = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; it marks the empty pass as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing; only setActivity keeps the activity.
        return true;
    }

    public void setActivity(@Nullable TopUpActivity activity) {
        // Sets no dirty bit and requests no rebind.
        this.mActivity = activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written; the pass only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTopUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_top_up_0".equals(view.getTag())) {
            // Throws unless the view carries this layout's binding tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTopUpBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds.put(R.id.balance_text, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.payment_list_view, 3);
        sViewsWithIds.put(R.id.select_item, 4);
        sViewsWithIds.put(R.id.listView, 5);
    }
}
