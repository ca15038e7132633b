/*
 * Gives the level screen's tab indicator and view pager to callers as typed fields, so they can
 * wire pages and tabs together. The constructor maps three slots, with the root at 0 and tab and
 * view_pager at 1 and 2 from the static table, and casts them. One scheduled pass then resets the
 * dirty flag; no view is driven by data. The factory is bindView, guarded by the same layout tag
 * check as the other bindings.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.abroad.abroadlive.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the tab strip and pager of activity_mine_level. The strip has its own parent, which is
 * hidden when there is only one page.
 */
public class MineLevelActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Goes from -1 to 0x1 in the constructor's invalidateAll and to 0 after executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final MagicIndicator tab;
    @NonNull
    public final ViewPager viewPager;

    public MineLevelActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tab reads slot 1 from the static table; its parent has no id and is not a field.
        this.tab = (MagicIndicator) bindings[1];
        // viewPager reads slot 2.
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks for a later pass and returns; until it runs, hasPendingBindings is true.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The only effect of a pass is to mark the binding as current.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MineLevelActivityBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view missing this layout's marker, such as a root already bound, throws a
        // RuntimeException naming its tag.
        if (!"layout/activity_mine_level_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineLevelActivityBinding(bindingComponent, view);
    }

    static {
        // tab goes into slot 1 and view_pager into slot 2, which the constructor casts to tab and
        // viewPager.
        sViewsWithIds.put(R.id.tab, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }
}
