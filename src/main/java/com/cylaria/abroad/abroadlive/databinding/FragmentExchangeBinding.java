/*
 * Looks up the exchange layout's balance button and four option checkboxes with one mapBindings
 * call and exposes them. Nothing is bound, so the only state is the dirty flag for the empty pass
 * the constructor queues.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the views of fragment_exchange. The four options carry their amount as their tag, so they
 * are found by id and keep it.
 */
public class FragmentExchangeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the balance button to slot 1 and first_option through fourth_option to slots 2 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView balanceButton;
    @NonNull
    public final CheckBox firstOption;
    @NonNull
    public final CheckBox fourthOption;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CheckBox secondOption;
    @NonNull
    public final CheckBox thirdOption;

    public FragmentExchangeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.balanceButton = (TextView) bindings[1];
        this.firstOption = (CheckBox) bindings[2];
        // Slots follow the static block, not the field order; fourthOption is slot 5 because slot
        // 1 belongs to the balance button.
        this.fourthOption = (CheckBox) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's binding tag is cleared here.
        this.mboundView0.setTag(null);
        this.secondOption = (CheckBox) bindings[3];
        this.thirdOption = (CheckBox) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 only marks the pending empty pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentExchangeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view is this layout's tagged root.
        if (!"layout/fragment_exchange_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExchangeBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds.put(R.id.balance_button, 1);
        sViewsWithIds.put(R.id.first_option, 2);
        sViewsWithIds.put(R.id.second_option, 3);
        sViewsWithIds.put(R.id.third_option, 4);
        sViewsWithIds.put(R.id.fourth_option, 5);
    }
}
