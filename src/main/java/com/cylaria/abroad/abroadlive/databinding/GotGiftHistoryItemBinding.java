/*
 * Maps the views of the item_got_gift_history row (avatar, name, event, xb and date) into fields,
 * leaving all text and images to be set by whoever holds the binding. mapBindings fills six slots,
 * with the root in slot 0. The binding has no variables, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one pending flag.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class GotGiftHistoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The constructor reads these slot numbers back as array indexes, so each number and its
        // cast must stay paired.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.event, 3);
        sViewsWithIds.put(R.id.xb, 4);
        sViewsWithIds.put(R.id.date, 5);
    }

    /**
     * Starting from all bits set means a pass is pending from the moment the object exists.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView eventText;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView xbText;

    public GotGiftHistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.dateText = (TextView) bindings[5];
        this.eventText = (TextView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.xbText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag 0x1 is assigned outright, because no other bit is ever used here.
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
        // True is returned for any id even though no value is kept.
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
            // The swap happens under the lock so that flags set by another thread belong either to
            // this pass or to the next one. Here the pass only clears them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static GotGiftHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constant's equals handles a null tag by returning false, so untagged views throw
        // this RuntimeException as well.
        if (!"layout/item_got_gift_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GotGiftHistoryItemBinding(bindingComponent, view);
    }

}
