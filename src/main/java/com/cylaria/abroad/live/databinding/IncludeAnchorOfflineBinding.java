/*
 * Holds typed references to the views of the anchor-offline layout, found once at construction:
 * the root in slot 0 and three views picked out by id. No variables or observed fields are bound,
 * so invalidation only sets a flag and a rebind pass just clears it. Instances come from the
 * constructor or from bind, which first checks the root's layout tag.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.AlwaysMarqueeTextView;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.RotateCircleView;

public class IncludeAnchorOfflineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * 1 while a rebind is pending, 0 after executeBindings has run.
     */
    private long mDirtyFlags;
    @NonNull
    public final AlwaysMarqueeTextView description;
    @NonNull
    public final TextView goToOther;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RotateCircleView rotateCircleView;

    public IncludeAnchorOfflineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which matches onFieldChange returning false for every input.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: 0 is the root, found by its tag, and 1 to 3 come from the ids in viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.description = (AlwaysMarqueeTextView) bindings[2];
        this.goToOther = (TextView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root, held by tag, has its tag cleared; the id-mapped views keep theirs.
        this.rootLayout.setTag(null);
        this.rotateCircleView = (RotateCircleView) bindings[1];
        this.setRootTag(root);
        // Queues the first rebind; with mDirtyFlags at 1, hasPendingBindings reports true until
        // that pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
            return false;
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
            // The flag is cleared under the same lock that invalidateAll writes it under; no view
            // values follow because none are bound.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static IncludeAnchorOfflineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the tag is null or differs, so a view from another layout is rejected before
        // any slot is cast.
        if (!"layout/include_anchor_offline_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new IncludeAnchorOfflineBinding(bindingComponent, view);
    }

    static {
        includedLayouts = null;
        // rcv fills slot 1, cast to the RotateCircleView field; description and go_to_other fill 2
        // and 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rcv, 1);
        viewIdMap.put(R.id.description, 2);
        viewIdMap.put(R.id.go_to_other, 3);
    }
}
