package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class FragmentRankBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 7 binding slots. The includes are declared under slot 1, the right
        // container, and placed at slots 3 to 6, with layout names and layout ids listed in the
        // same order.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"include_rank_fragment", "include_rank_fragment", "include_fragment_rank_week", "include_fragment_rank_week"},
            new int[] {3, 4, 5, 6},
            new int[] {com.cylaria.abroad.abroadlive.R.layout.include_rank_fragment, com.cylaria.abroad.abroadlive.R.layout.include_rank_fragment, com.cylaria.abroad.abroadlive.R.layout.include_fragment_rank_week, com.cylaria.abroad.abroadlive.R.layout.include_fragment_rank_week});
        sViewsWithIds = new android.util.SparseIntArray();
        // bar is the only view found by resource id, in slot 2 after the root and the include
        // container.
        sViewsWithIds.put(R.id.bar, 2);
    }
    // views
    @Nullable
    public final android.view.View bar;
    @Nullable
    public final IncludeRankFragmentBinding rankInclude;
    @Nullable
    public final IncludeFragmentRankWeekBinding weekInclude;
    @Nullable
    public final IncludeRankFragmentBinding rankSecondInclude;
    @Nullable
    public final IncludeFragmentRankWeekBinding weekSecondInclude;
    @NonNull
    private final android.widget.LinearLayout leftContainer;
    @NonNull
    private final android.widget.LinearLayout rightContainer;
    // status bit flag, used for dirty checking
    private long dirtyFlags = -1;

    public FragmentRankBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable local fields, matching the four cases handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bar = (android.view.View) bindings[2];
        this.leftContainer = (android.widget.LinearLayout) bindings[0];
        this.leftContainer.setTag(null);
        this.rightContainer = (android.widget.LinearLayout) bindings[1];
        this.rightContainer.setTag(null);
        // Slot order differs from field order: slots 3 and 4 hold the two
        // IncludeRankFragmentBinding layouts and slots 5 and 6 hold the two week layouts, as the
        // sIncludes arrays list them.
        this.rankInclude = (IncludeRankFragmentBinding) bindings[3];
        // Registering the include as contained routes its rebind requests through this binding.
        setContainedBinding(this.rankInclude);
        this.weekInclude = (IncludeFragmentRankWeekBinding) bindings[5];
        setContainedBinding(this.weekInclude);
        this.rankSecondInclude = (IncludeRankFragmentBinding) bindings[4];
        setContainedBinding(this.rankSecondInclude);
        this.weekSecondInclude = (IncludeFragmentRankWeekBinding) bindings[6];
        setContainedBinding(this.weekSecondInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned, not OR-ed, because the full-refresh bit replaces any per-include bits;
                // each include is also invalidated directly below.
                dirtyFlags = 0x10L;
        }
        rankInclude.invalidateAll();
        rankSecondInclude.invalidateAll();
        weekInclude.invalidateAll();
        weekSecondInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while any include is, so a caller waiting on
        // hasPendingBindings also waits for nested work. The checks stop at the first include that
        // reports true.
        if (rankInclude.hasPendingBindings()) {
            return true;
        }
        if (rankSecondInclude.hasPendingBindings()) {
            return true;
        }
        if (weekInclude.hasPendingBindings()) {
            return true;
        }
        if (weekSecondInclude.hasPendingBindings()) {
            return true;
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
        // Local field ids 0 to 3 raise bits 0x1, 0x2, 0x4 and 0x8 in that order. An unknown id, or
        // any fieldId other than 0 inside a handler, returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onRankIncludeChanged((IncludeRankFragmentBinding) object, fieldId);
            case 1 :
                return onWeekIncludeChanged((IncludeFragmentRankWeekBinding) object, fieldId);
            case 2 :
                return onWeekSecondChanged((IncludeFragmentRankWeekBinding) object, fieldId);
            case 3 :
                return onRankSecondChanged((IncludeRankFragmentBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means that all properties of the included binding changed
    private boolean onRankIncludeChanged(IncludeRankFragmentBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onWeekIncludeChanged(IncludeFragmentRankWeekBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onWeekSecondChanged(IncludeFragmentRankWeekBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRankSecondChanged(IncludeRankFragmentBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs every include's pending bindings on each pass, whichever bits were set, in the
        // order rankInclude, rankSecondInclude, weekInclude, weekSecondInclude.
        executeBindingsOn(rankInclude);
        executeBindingsOn(rankSecondInclude);
        executeBindingsOn(weekInclude);
        executeBindingsOn(weekSecondInclude);
    }

    @NonNull
    public static FragmentRankBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's root tag is rejected with a RuntimeException before any
        // include bindings are touched.
        if (!"layout/fragment_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRankBinding(bindingComponent, view);
    }
}
