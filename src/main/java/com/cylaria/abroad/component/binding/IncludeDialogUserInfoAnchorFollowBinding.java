/*
 * Binds the anchor-follow sub-layout, which DialogUserInfoBinding holds in anchorFollowLayout and
 * drives through invalidateAll, hasPendingBindings and executeBindingsOn. A four-slot tree walk
 * gives the root linear layout and three counter texts. With nothing observed, its dirty word only
 * records that the parent or the constructor asked for a pass.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class IncludeDialogUserInfoAnchorFollowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 2, the view with id fans_count.
     */
    @NonNull
    public final TextView fansCountText;
    /**
     * Slot 3, the view with id guard_count.
     */
    @NonNull
    public final TextView guardCountText;
    /**
     * 1 while a pass is pending and 0 afterwards; guarded by this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 1, which is the view with id watch_count.
     */
    @NonNull
    public final TextView liveNumText;

    static {
        // No nested includes, so null goes to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.watch_count, 1);
        sViewsWithIds.put(R.id.fans_count, 2);
        sViewsWithIds.put(R.id.guard_count, 3);
    }

    public IncludeDialogUserInfoAnchorFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields; onFieldChange therefore has nothing to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: root 0, then watch_count 1, fans_count 2, guard_count 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fansCountText = (TextView) bindings[2];
        this.guardCountText = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag left on the root for mapBindings.
        this.rootLayout.setTag(null);
        this.liveNumText = (TextView) bindings[1];
        setRootTag(root);
        // Marks a pass as pending right away, before any parent binding invalidates this one.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The parent's invalidateAll calls this method too, so the bit is set again on each
            // full parent rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clears the bit; the parent's executeBindings reaches this through executeBindingsOn.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IncludeDialogUserInfoAnchorFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws with the actual tag when the view does not carry this layout's marker, a null tag
        // included.
        if ("layout/include_dialog_user_info_anchor_follow_0".equals(view.getTag())) {
            return new IncludeDialogUserInfoAnchorFollowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
