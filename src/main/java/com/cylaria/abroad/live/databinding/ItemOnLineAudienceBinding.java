/*
 * Holds typed references to a small layout: a frame root with an avatar image and an
 * honoured-guest icon. The three views are found once at construction and no values are bound, so
 * the dirty flag only marks an empty rebind as pending.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylaria.abroad.game.R;

public class ItemOnLineAudienceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView honouredGuestIcon;
    /**
     * 1 while a rebind is pending, 0 after it runs.
     */
    private long mDirtyFlags;

    @NonNull
    private final FrameLayout rootFrame;

    public ItemOnLineAudienceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the frame at 0 and the two ids in viewIdMap at 1 and 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.avatarImage = (ImageView) bindings[1];
        this.honouredGuestIcon = (ImageView) bindings[2];
        this.rootFrame = (FrameLayout) bindings[0];
        // The private frame is found by tag, and its tag is cleared once it is held.
        this.rootFrame.setTag(null);
        this.setRootTag(root);
        // Sets the flag and requests the first rebind.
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
            long dirtyFlags = this.mDirtyFlags;
            // Read and reset in one locked step.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemOnLineAudienceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws before any view is cast.
        if (!"layout/item_on_line_audience_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new ItemOnLineAudienceBinding(bindingComponent, view);
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // R here is the game module's class, so the avatar id comes from there, while the icon id
        // is named through this module's R.
        viewIdMap.put(R.id.avatar, 1);
        viewIdMap.put(com.cylaria.abroad.live.R.id.honoured_guest_icon, 2);
    }
}
