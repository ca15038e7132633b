/*
 * Holds typed references to a reward dialog's cancel and confirm controls, a result text, a label,
 * and three gift entries of icon, price and values. The constructor does one mapBindings scan over
 * the tree using the static id-to-slot table, then casts thirteen slots plus the root into final
 * fields. The dirty flag is shared by invalidateAll, hasPendingBindings and executeBindings under
 * the instance lock. No variables or observed fields are bound, so executeBindings only resets
 * that flag.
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

import com.cylaria.abroad.game.R;

public class DialogWinRewardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final ImageView firstGiftIcon;
    @NonNull
    public final TextView firstGiftPrice;
    @NonNull
    public final TextView firstGiftValues;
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
    public final ImageView thirdGiftIcon;
    @NonNull
    public final TextView thirdGiftPrice;
    @NonNull
    public final TextView thirdGiftValues;
    // runtime
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.thirdGiftIcon, 1);
        viewsWithIds.put(R.id.secondGiftIcon, 2);
        viewsWithIds.put(R.id.cancel, 3);
        viewsWithIds.put(R.id.rewardResult, 4);
        viewsWithIds.put(R.id.textView11, 5);
        viewsWithIds.put(R.id.firstGiftIcon, 6);
        viewsWithIds.put(R.id.firstGiftPrice, 7);
        viewsWithIds.put(R.id.thirdGiftPrice, 8);
        viewsWithIds.put(R.id.secondGiftPrice, 9);
        viewsWithIds.put(R.id.thirdGiftValues, 10);
        viewsWithIds.put(R.id.secondGiftValues, 11);
        viewsWithIds.put(R.id.firstGiftValues, 12);
        viewsWithIds.put(R.id.confirm, 13);
    }

    public DialogWinRewardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots cover the root plus the thirteen ids. Fields are assigned in name order
        // rather than slot order; for example, confirmButton reads slot 13 and thirdGiftIcon slot
        // 1.
        Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.cancelButton = (ImageView) bindings[3];
        this.confirmButton = (TextView) bindings[13];
        this.firstGiftIcon = (ImageView) bindings[6];
        this.firstGiftPrice = (TextView) bindings[7];
        this.firstGiftValues = (TextView) bindings[12];
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the layout marker tag checked by bind before setRootTag attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.rewardResult = (TextView) bindings[4];
        this.secondGiftIcon = (ImageView) bindings[2];
        this.secondGiftPrice = (TextView) bindings[9];
        this.secondGiftValues = (TextView) bindings[11];
        this.rewardLabel = (TextView) bindings[5];
        this.thirdGiftIcon = (ImageView) bindings[1];
        this.thirdGiftPrice = (TextView) bindings[8];
        this.thirdGiftValues = (TextView) bindings[10];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts at -1 and is set to 1 by invalidateAll. Both are nonzero, so only
            // executeBindings makes this return false.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are declared; the argument is ignored and true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, matching the zero observable-field count passed to the super constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock. The copied value is not used
            // further since no views are bound to expressions.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogWinRewardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker. Otherwise it throws, quoting the
        // actual tag, which is "null" for an untagged view.
        if ("layout/dialog_win_reward_0".equals(view.getTag())) {
            return new DialogWinRewardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
