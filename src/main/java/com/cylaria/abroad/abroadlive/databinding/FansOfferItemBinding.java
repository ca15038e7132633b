/*
 * Holds typed references to the views of the item_fans_offer layout so callers can fill them
 * directly. The constructor asks mapBindings for six slots, with slot 0 the root ConstraintLayout
 * and slots 1 to 5 the views listed in the static table. No variables are declared, so the
 * dirty-flag cycle only records whether a pass is pending, and executeBindings writes nothing to
 * the views.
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

public class FansOfferItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The number stored with each id is its slot in the bindings array, and the constructor
        // casts by those same slots, so renumbering here means changing the matching cast.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.level_icon, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.imageView10, 4);
        sViewsWithIds.put(R.id.gold, 5);
    }

    /**
     * Every bit starts set, so hasPendingBindings already reports true before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView goldText;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView nameText;

    public FansOfferItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.goldText = (TextView) bindings[5];
        this.imageView10 = (ImageView) bindings[4];
        this.levelIcon = (ImageView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This binding has only one flag, so the flags are assigned rather than ORed before a
            // rebind is scheduled.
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
        // Nothing can be stored because no variables exist here, yet true is returned for every
        // id.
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
            // Reading and zeroing the flags under the lock hands them to this pass. Clearing them
            // is all the pass does, after which hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FansOfferItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Putting the constant first means a null tag gives false and reaches the exception rather
        // than a NullPointerException. A view inflated from another layout fails the same check.
        if (!"layout/item_fans_offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FansOfferItemBinding(bindingComponent, view);
    }

}
