/*
 * Binds the follow-list fragment layout. The constructor pulls the root FrameLayout, the
 * RecyclerView and a ViewStub out of the inflated tree, wraps the stub in a ViewStubProxy and
 * schedules a first binding pass. There are no variables or observed fields. Each pass only clears
 * the pending flag and, once the stub has been inflated and has a binding, runs that nested
 * binding's pending work.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class FragmentMainFollowListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views found by resource id get fixed slots in the bindings array. Slot 0 is the root,
        // which mapBindings finds through its binding tag, so the array has 3 entries.
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.select_follow_layout, 2);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView listView;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.databinding.ViewStubProxy selectFollowLayout;
    // status bit flag, used for dirty checking
    private long dirtyFlags = -1;

    public FragmentMainFollowListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The stub is wrapped instead of being cast to a concrete view type, because its real view
        // exists only after inflation. Registering this binding as the container lets the inflated
        // layout's binding attach to it.
        this.selectFollowLayout = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]);
        this.selectFollowLayout.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables. Any non-zero value makes
            // hasPendingBindings report true until executeBindings clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so no nested bindings run before then.
        if (selectFollowLayout.getBinding() != null) {
            executeBindingsOn(selectFollowLayout.getBinding());
        }
    }

    @NonNull
    public static FragmentMainFollowListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_main_follow_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainFollowListBinding(bindingComponent, view);
    }
}
