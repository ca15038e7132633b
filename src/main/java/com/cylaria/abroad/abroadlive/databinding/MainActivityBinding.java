/*
 * Gives the main screen's bottom navigation bar and share host to callers as typed fields. The
 * constructor maps the tree into three slots, with the root at 0 and the two ids from the static
 * table at 1 and 2, casts them, and asks for one pass that only resets the dirty flag. Its factory
 * is named bindView rather than bind, but it makes the same tag check.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the views of activity_main. The tabs are shown in R.id.fragment_container, which is not
 * bound; fragmentContainer (R.id.share_container) is the host the share service fills on the
 * mine tab.
 */
public class MainActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1; invalidateAll sets 0x1, executeBindings sets 0, and hasPendingBindings reads
     * it under the lock.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final BottomNavigationView bottomNavigationBar;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final LinearLayout mboundView0;

    public MainActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, share_container and bottom_navigation_bar.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomNavigationBar = (BottomNavigationView) bindings[2];
        // Slot 1 is the view with id share_container, not fragment_container.
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker, so bindView throws if it is given this view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The pass is scheduled rather than run here, so pending work is visible until it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Lock shared with the writes in invalidateAll and executeBindings.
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
            // Only resets the flag; neither view is changed by a pass.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MainActivityBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag unless the view is a root still tagged with
        // this layout's marker.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }

    static {
        // share_container takes slot 1 (fragmentContainer) and bottom_navigation_bar takes slot 2
        // (bottomNavigationBar).
        sViewsWithIds.put(R.id.share_container, 1);
        sViewsWithIds.put(R.id.bottom_navigation_bar, 2);
    }
}
