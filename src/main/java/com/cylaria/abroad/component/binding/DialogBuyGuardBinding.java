/*
 * Binds the dialog_buy_guard layout. It exposes four ConstraintLayout containers, each with a
 * month text and a matching "selected" image, for 12, 6, 3 and 1 months. It also exposes a
 * scrollable strip of six images, a duration text, a price text and a buy button. The constructor
 * asks mapBindings for 29 slots, slot 0 for the root and slots 1 to 28 for the ids in the static
 * table. It then casts each slot into its public field. No variables or expressions are bound, so
 * executeBindings only resets the dirty flags and setVariable stores nothing.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class DialogBuyGuardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout constraintLayout12;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final ConstraintLayout constraintLayout5;
    @NonNull
    public final ConstraintLayout constraintLayout6;
    @NonNull
    public final TextView buy12month;
    @NonNull
    public final ImageView buy12monthSelected;
    @NonNull
    public final TextView buy1month;
    @NonNull
    public final ImageView buy1monthSelected;
    @NonNull
    public final TextView buy3month;
    @NonNull
    public final ImageView buy3monthSelected;
    @NonNull
    public final TextView buy6month;
    @NonNull
    public final ImageView buy6monthSelected;
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView guardDuration;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView11;
    @NonNull
    public final ImageView imageView13;
    @NonNull
    public final ImageView imageView14;
    @NonNull
    public final ImageView imageView15;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView price;
    @NonNull
    public final HorizontalScrollView recyclerView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final View view;
    /**
     * Begins at -1, all bits set, so the binding counts as pending until its first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    static {
    	sViewsWithIds = new SparseIntArray();
    	// Slots follow the layout order: each container comes first, then its month text, its
    	// extra text (none for the 1-month block) and its selected image. For example
    	// ConstraintLayout12 is slot 1 and buy12monthSelected slot 4.
    	sViewsWithIds.put(R.id.ConstraintLayout12, 1);
    	sViewsWithIds.put(R.id.buy12month, 2);
    	sViewsWithIds.put(R.id.textView5, 3);
    	sViewsWithIds.put(R.id.buy12monthSelected, 4);
    	sViewsWithIds.put(R.id.ConstraintLayout6, 5);
    	sViewsWithIds.put(R.id.buy6month, 6);
    	sViewsWithIds.put(R.id.textView4, 7);
    	sViewsWithIds.put(R.id.buy6monthSelected, 8);
    	sViewsWithIds.put(R.id.ConstraintLayout3, 9);
    	sViewsWithIds.put(R.id.buy3month, 10);
    	sViewsWithIds.put(R.id.textView7, 11);
    	sViewsWithIds.put(R.id.buy3monthSelected, 12);
    	sViewsWithIds.put(R.id.ConstraintLayout5, 13);
    	sViewsWithIds.put(R.id.buy1month, 14);
    	sViewsWithIds.put(R.id.buy1monthSelected, 15);
    	sViewsWithIds.put(R.id.textView, 16);
    	sViewsWithIds.put(R.id.recyclerView, 17);
    	sViewsWithIds.put(R.id.imageView9, 18);
    	sViewsWithIds.put(R.id.imageView10, 19);
    	sViewsWithIds.put(R.id.imageView11, 20);
    	sViewsWithIds.put(R.id.imageView13, 21);
    	sViewsWithIds.put(R.id.imageView14, 22);
    	sViewsWithIds.put(R.id.imageView15, 23);
    	// Slots 24 to 28 cover the lower part: the plain view, guard_duration, price, textView10
    	// and buyButton last.
    	sViewsWithIds.put(R.id.view, 24);
    	sViewsWithIds.put(R.id.guard_duration, 25);
    	sViewsWithIds.put(R.id.price, 26);
    	sViewsWithIds.put(R.id.textView10, 27);
    	sViewsWithIds.put(R.id.buyButton, 28);
    }
    
    public DialogBuyGuardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    	super(bindingComponent, root, 0);
    	// 29 slots are the 28 mapped ids plus the root; the highest index used below, 28, must
    	// stay within this size.
    	final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        // Fields are assigned in field order, not slot order, so each line's index must be checked
        // against the static table when fields change. Each cast must match the view type in the
        // layout, or it throws ClassCastException.
        this.constraintLayout12 = (ConstraintLayout) bindings[1];
        this.constraintLayout3 = (ConstraintLayout) bindings[9];
        this.constraintLayout5 = (ConstraintLayout) bindings[13];
        this.constraintLayout6 = (ConstraintLayout) bindings[5];
        this.buy12month = (TextView) bindings[2];
        this.buy12monthSelected = (ImageView) bindings[4];
        // The 1-month block has no extra text view, so its selected image directly follows at slot
        // 15.
        this.buy1month = (TextView) bindings[14];
        this.buy1monthSelected = (ImageView) bindings[15];
        this.buy3month = (TextView) bindings[10];
        this.buy3monthSelected = (ImageView) bindings[12];
        this.buy6month = (TextView) bindings[6];
        this.buy6monthSelected = (ImageView) bindings[8];
        this.buyButton = (TextView) bindings[28];
        this.guardDuration = (TextView) bindings[25];
        this.imageView10 = (ImageView) bindings[19];
        this.imageView11 = (ImageView) bindings[20];
        this.imageView13 = (ImageView) bindings[21];
        this.imageView14 = (ImageView) bindings[22];
        this.imageView15 = (ImageView) bindings[23];
        this.imageView9 = (ImageView) bindings[18];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared after mapping and setRootTag attaches this binding to
        // the root instead.
        this.rootLayout.setTag(null);
        this.price = (TextView) bindings[26];
        // Slot 17, the view with id recyclerView, is cast to HorizontalScrollView, so the layout
        // must declare it as that type.
        this.recyclerView = (HorizontalScrollView) bindings[17];
        this.textView = (TextView) bindings[16];
        this.textView10 = (TextView) bindings[27];
        this.textView4 = (TextView) bindings[7];
        this.textView5 = (TextView) bindings[3];
        this.textView7 = (TextView) bindings[11];
        this.view = (View) bindings[24];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Whatever flags were pending are replaced by one dirty bit before the rebind
                // request.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and drops the value.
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
            // Reading and zeroing the flags under the same lock keeps a concurrent invalidateAll
            // from being lost between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogBuyGuardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not "layout/dialog_buy_guard_0" is rejected with RuntimeException
        // before any casting happens.
        if (!"layout/dialog_buy_guard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBuyGuardBinding(bindingComponent, view);
    }
}
