/*
 * Binds the audience list item layout. A six-slot tree walk gives the root constraint layout, a
 * number text, an avatar, name and balance texts, and a divider View. Nothing is observed and
 * there are no includes, so the dirty word only marks a pending first pass, and executeBindings
 * clears it.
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

public class ItemDialogAudienceListBinding extends ViewDataBinding {
    /**
     * Slot 2, the view with id avatar.
     */
    @NonNull
    public final ImageView avatarImage;
    /**
     * Slot 4, the view with id balance.
     */
    @NonNull
    public final TextView balanceText;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 1 while a pass is pending and 0 after executeBindings; guarded by this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView nameText;
    /**
     * Slot 1, the view with id no.
     */
    @NonNull
    public final TextView numberText;
    /**
     * Slot 5, the plain View with id view14.
     */
    @NonNull
    public final View divider;

    static {
        // There are no nested includes, so mapBindings receives null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id order fixes the slots: no 1, avatar 2, name 3, balance 4, view14 5.
        sViewsWithIds.put(R.id.no, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.balance, 4);
        sViewsWithIds.put(R.id.view14, 5);
    }

    public ItemDialogAudienceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots, the root plus five id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[2];
        this.balanceText = (TextView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tag used for the root during mapBindings.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.numberText = (TextView) bindings[1];
        this.divider = (View) bindings[5];
        setRootTag(root);
        // Queues the first pass now that every field holds its view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the bit; nothing else runs, so no view changes during a pass.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDialogAudienceListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker is accepted; otherwise, including a
        // null tag, the exception shows the tag found.
        if ("layout/item_dialog_audience_list_0".equals(view.getTag())) {
            return new ItemDialogAudienceListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
