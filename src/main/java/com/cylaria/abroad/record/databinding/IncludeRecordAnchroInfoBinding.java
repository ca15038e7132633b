/*
 * Holds typed references to the anchor-info views, which the operation-area binding includes, and
 * tracks whether a rebind is pending. mapBindings places each view in the slot given by viewIdMap,
 * and the constructor casts those slots into fields. There are no variables or observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear the single bit
 * 0x1. A parent binding calls these methods on this object as part of its own lifecycle.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.record.R;

public class IncludeRecordAnchroInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.avatar, 1);
        viewIdMap.put(R.id.textView8, 2);
        viewIdMap.put(R.id.live_duration, 3);
        viewIdMap.put(R.id.level_icon, 4);
        viewIdMap.put(R.id.level_progress, 5);
        viewIdMap.put(R.id.progressText, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView levelIcon;
    @NonNull
    public final android.widget.ProgressBar levelProgress;
    @NonNull
    public final android.widget.Chronometer chronometer;
    @NonNull
    public final android.widget.TextView progressText;
    @NonNull
    public final android.widget.TextView subtitleText;

    public IncludeRecordAnchroInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus the six ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag below attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.levelIcon = (android.widget.ImageView) bindings[4];
        this.levelProgress = (android.widget.ProgressBar) bindings[5];
        this.chronometer = (android.widget.Chronometer) bindings[3];
        this.progressText = (android.widget.TextView) bindings[6];
        this.subtitleText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Schedules the first rebind only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags. A containing binding
            // also polls this when it checks its own pending state.
            if (mDirtyFlags != 0) {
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
        synchronized(this) {
            // Only the flags are cleared; no view values are set from here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IncludeRecordAnchroInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, and names the tag it found.
        if (!"layout/include_record_anchro_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeRecordAnchroInfoBinding(bindingComponent, view);
    }


    /**
     * -1 keeps the object pending until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
}
