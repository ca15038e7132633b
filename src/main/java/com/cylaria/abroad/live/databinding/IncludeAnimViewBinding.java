/*
 * Holds typed references to the views of a layout that stacks several animation views and a
 * broadcast banner under one frame. The constructor sorts the view tree into eleven slots, with
 * the frame at 0 and ten views found by id, then casts each slot into a public field. Nothing is
 * observed or bound, so the dirty flag only records that an empty rebind is pending. Five of the
 * ids come from the game module's resource class rather than this module's.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.bigAnim.AnimationLayout;
import com.cylaria.abroad.live.bigAnim.ScreenSVGAImageView;
import com.cylaria.abroad.live.combo.LiveComboView;

public class IncludeAnimViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ConstraintLayout broadcastLayout;
    @NonNull
    public final LiveComboView comboView;
    @NonNull
    public final TextView eventText;
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final TextView honouredGuestWelcome;
    @NonNull
    public final AnimationLayout jsonAnim;
    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView starImage;
    /**
     * Pending-rebind flag: 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;

    @NonNull
    public final ScreenSVGAImageView svgaImageView;

    public IncludeAnimViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eleven slots, one above the highest index (10) used in viewIdMap; a new id needs this
        // count raised to match.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.rootFrame = (FrameLayout) bindings[0];
        // Only the root frame, held by tag, has its tag cleared; the id-mapped views keep theirs.
        this.rootFrame.setTag(null);
        // Slot numbers follow viewIdMap: the game-module ids star, avatar, name, event and
        // gift_icon fill slots 5 to 9.
        this.avatarImage = (ImageView) bindings[6];
        this.broadcastLayout = (ConstraintLayout) bindings[4];
        this.comboView = (LiveComboView) bindings[3];
        this.eventText = (TextView) bindings[8];
        this.giftIcon = (ImageView) bindings[9];
        this.honouredGuestWelcome = (TextView) bindings[10];
        this.jsonAnim = (AnimationLayout) bindings[1];
        this.nameText = (TextView) bindings[7];
        this.starImage = (ImageView) bindings[5];
        this.svgaImageView = (ScreenSVGAImageView) bindings[2];
        this.setRootTag(root);
        // Runs after every field is set, leaving the flag at 1 and a rebind requested.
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
            // Only this binding's own flag counts, since it has no included bindings to ask.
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
            // Cleared under the lock that invalidateAll also takes, so a concurrent invalidation
            // either lands before the reset or sets the flag again after it.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static IncludeAnimViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws, so the constructor's casts only run on a tree from this
        // layout.
        if (!"layout/include_anim_view_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new IncludeAnimViewBinding(bindingComponent, view);
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.jsonAnim, 1);
        viewIdMap.put(R.id.svgaImageView, 2);
        viewIdMap.put(R.id.comboView, 3);
        viewIdMap.put(R.id.broadcastLayout, 4);
        // These five ids are taken from the game module's resource class, not this module's.
        viewIdMap.put(com.cylaria.abroad.game.R.id.star, 5);
        viewIdMap.put(com.cylaria.abroad.game.R.id.avatar, 6);
        viewIdMap.put(com.cylaria.abroad.game.R.id.name, 7);
        viewIdMap.put(com.cylaria.abroad.game.R.id.event, 8);
        viewIdMap.put(com.cylaria.abroad.game.R.id.gift_icon, 9);
        viewIdMap.put(R.id.honoured_guest_welcome, 10);
    }
}
