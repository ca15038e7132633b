/*
 * Exposes typed fields for a variant reward dialog with a title, a description, a decorative
 * image, a result text, a label, confirm and cancel controls, and three gift entries of icon,
 * price and values. One mapBindings pass over the inflated tree, keyed by the static id-to-slot
 * table, fills an array that the constructor casts into final fields. invalidateAll,
 * hasPendingBindings and executeBindings coordinate through a dirty flag held under the instance
 * lock. There are no variables or observed fields, so rebinding only clears the flag.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateTextView;
import com.cylaria.abroad.game.R;

public class DialogWinRewardDragonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Resource id to slot, numbered 1 to 16 with 0 left for the root. Several ids map to
     * differently named fields: R.id.title (slot 1) becomes titleText, R.id.textview (slot 5)
     * becomes descriptionText, and R.id.textView11 (slot 16) becomes rewardLabel.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final PressedStateTextView confirmButton;
    @NonNull
    public final ImageView firstGiftIcon;
    @NonNull
    public final TextView firstGiftPrice;
    @NonNull
    public final TextView firstGiftValues;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView rewardResult;
    @NonNull
    public final ImageView secondGiftIcon;
    @NonNull
    public final TextView secondGiftPrice;
    @NonNull
    public final TextView secondGiftValues;
    @NonNull
    public final TextView rewardLabel;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView thirdGiftIcon;
    @NonNull
    public final TextView thirdGiftPrice;
    @NonNull
    public final TextView thirdGiftValues;
    @NonNull
    public final TextView titleText;
    // runtime
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.thirdGiftIcon, 2);
        viewsWithIds.put(R.id.secondGiftIcon, 3);
        viewsWithIds.put(R.id.cancel, 4);
        viewsWithIds.put(R.id.textview, 5);
        viewsWithIds.put(R.id.imageView, 6);
        viewsWithIds.put(R.id.rewardResult, 7);
        viewsWithIds.put(R.id.firstGiftIcon, 8);
        viewsWithIds.put(R.id.firstGiftPrice, 9);
        viewsWithIds.put(R.id.thirdGiftPrice, 10);
        viewsWithIds.put(R.id.secondGiftPrice, 11);
        viewsWithIds.put(R.id.thirdGiftValues, 12);
        viewsWithIds.put(R.id.secondGiftValues, 13);
        viewsWithIds.put(R.id.firstGiftValues, 14);
        viewsWithIds.put(R.id.confirm, 15);
        viewsWithIds.put(R.id.textView11, 16);
    }

    public DialogWinRewardDragonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots, the root plus sixteen ids. A changed table entry must keep this count
        // and the casts below in step, or a slot read comes back null or the wrong type.
        Object[] bindings = mapBindings(bindingComponent, root, 17, includes, viewsWithIds);
        this.cancelButton = (ImageView) bindings[4];
        // Slot 15 comes from R.id.confirm and is cast to PressedStateTextView, so the layout must
        // use that view class there.
        this.confirmButton = (PressedStateTextView) bindings[15];
        this.firstGiftIcon = (ImageView) bindings[8];
        this.firstGiftPrice = (TextView) bindings[9];
        this.firstGiftValues = (TextView) bindings[14];
        this.imageView = (ImageView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker tag, which only bind needed, before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.rewardResult = (TextView) bindings[7];
        this.secondGiftIcon = (ImageView) bindings[3];
        this.secondGiftPrice = (TextView) bindings[11];
        this.secondGiftValues = (TextView) bindings[13];
        this.rewardLabel = (TextView) bindings[16];
        this.descriptionText = (TextView) bindings[5];
        this.thirdGiftIcon = (ImageView) bindings[2];
        this.thirdGiftPrice = (TextView) bindings[10];
        this.thirdGiftValues = (TextView) bindings[12];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so callers see pending bindings until
        // the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes a single bit. Any nonzero value, including the initial -1, reads as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true comes back for any variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, consistent with the zero count given to the super
        // constructor, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is copied and zeroed atomically with respect to invalidateAll. No view
            // updates follow.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogWinRewardDragonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout's marker exactly. A mismatch or a missing tag throws
        // RuntimeException naming the tag found.
        if ("layout/dialog_win_reward_dragon_0".equals(view.getTag())) {
            return new DialogWinRewardDragonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
