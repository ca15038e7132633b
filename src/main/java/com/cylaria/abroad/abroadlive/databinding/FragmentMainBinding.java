/*
 * Looks up the main fragment's tab indicator, search and recent buttons, debug action and pager
 * with one mapBindings call and exposes them; nothing is bound. The dirty flag only marks the
 * empty pass the constructor queues, and executeBindings clears it.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of fragment_main: the category tabs, the search, recent and debug buttons and
 * the pager, whose parent also takes the share service's floating button.
 */
public class FragmentMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five ids to slots 1 to 5, in the order tab indicator, search, recent, debug, pager.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView debugAction;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView recentButton;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final ViewPager viewPager;

    public FragmentMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slots follow the static block, not the field order; debugAction is slot 4 even though it
        // is declared first.
        this.debugAction = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.recentButton = (ImageView) bindings[3];
        this.searchButton = (ImageView) bindings[2];
        this.tabIndicator = (MagicIndicator) bindings[1];
        this.viewPager = (ViewPager) bindings[5];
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
    public static FragmentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries this fragment layout's binding tag.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }

    static {
        // Each slot here must match its cast in the constructor; for example, slot 1 is cast to
        // MagicIndicator for tabIndicator and slot 5 to ViewPager.
        sViewsWithIds.put(R.id.tab_indicator, 1);
        sViewsWithIds.put(R.id.search_button, 2);
        sViewsWithIds.put(R.id.recent_button, 3);
        sViewsWithIds.put(R.id.debug_action, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
}
