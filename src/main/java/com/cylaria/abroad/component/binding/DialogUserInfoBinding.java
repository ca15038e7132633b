/*
 * Binds the user-info dialog layout. It finds the dialog's views and three included sub-layouts in
 * the inflated tree, exposes them as fields, and keeps a dirty-bit word that records what needs
 * rebinding. The static tables tell mapBindings where each view and include sits in a 16-slot
 * array. The constructor casts those slots into fields, registers the includes as children and
 * schedules a first pass. Changes reported by the children set bits through onFieldChange, and
 * executeBindings clears the bits and then lets each child run its own pending work in a fixed
 * order.
 */
package com.cylaria.abroad.component.binding;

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

import com.cylaria.abroad.component.R;

public class DialogUserInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeDialogUserInfoAnchorFollowBinding anchorFollowLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView cancelButton;
    /**
     * Bit set of pending work: 1, 2 and 4 mark the anchor-follow, gag and follow-anchor includes
     * as changed, and 8 marks a full rebind; it is read and written only under this object's lock.
     */
    private long mDirtyFlags;
    @Nullable
    public final IncludeDialogUserInfoFollowAnchorBinding followAnchorLayout;
    @Nullable
    public final IncludeDialogUserInfoGagBinding gagLayout;
    @NonNull
    public final TextView idText;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView nickNameText;
    @NonNull
    public final ImageView proxyIcon;
    @NonNull
    public final TextView reportButton;
    @NonNull
    public final TextView signatureText;
    @NonNull
    public final ImageView starLevelIcon;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final ImageView wealthLevelIcon;

    static {
        // Sixteen slots: 0 is the root frame, 1 the constraint layout, 2 to 4 the includes, and 5
        // to 15 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The three includes sit inside the view at slot 1, and each layout name pairs with its
        // slot (anchor follow 2, gag 3, follow anchor 4) and its layout resource.
        sIncludes.setIncludes(1, new String[]{"include_dialog_user_info_anchor_follow", "include_dialog_user_info_gag", "include_dialog_user_info_follow_anchor"}, new int[]{2, 3, 4}, new int[]{R.layout.include_dialog_user_info_anchor_follow, R.layout.include_dialog_user_info_gag, R.layout.include_dialog_user_info_follow_anchor});
        // Maps view ids to slots; thirdText is the view with id textView3 (slot 10) and thirdIcon
        // is imageView3 (slot 14).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nickName, 5);
        sViewsWithIds.put(R.id.id, 6);
        sViewsWithIds.put(R.id.proxy_icon, 7);
        sViewsWithIds.put(R.id.star_level_icon, 8);
        sViewsWithIds.put(R.id.wealth_level_icon, 9);
        sViewsWithIds.put(R.id.textView3, 10);
        sViewsWithIds.put(R.id.signature, 11);
        // The cancel id resolves from the game module's R class, while the other ids here come
        // from the component one.
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.cancel, 12);
        sViewsWithIds.put(R.id.report, 13);
        sViewsWithIds.put(R.id.imageView3, 14);
        sViewsWithIds.put(R.id.avatar, 15);
    }

    public DialogUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of locally observed fields, matching ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // Starts with every bit set; the invalidateAll call at the end replaces this with the
        // full-rebind bit.
        this.mDirtyFlags = -1;
        // Walks the view tree once and returns the 16 slots; each cast below depends on its slot
        // holding that type.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.anchorFollowLayout = (IncludeDialogUserInfoAnchorFollowBinding) bindings[2];
        // Registers the include as a child of this binding; the same is done for each of the three
        // includes.
        setContainedBinding(this.anchorFollowLayout);
        this.avatarImage = (ImageView) bindings[15];
        this.cancelButton = (ImageView) bindings[12];
        this.followAnchorLayout = (IncludeDialogUserInfoFollowAnchorBinding) bindings[4];
        setContainedBinding(this.followAnchorLayout);
        this.gagLayout = (IncludeDialogUserInfoGagBinding) bindings[3];
        setContainedBinding(this.gagLayout);
        this.idText = (TextView) bindings[6];
        this.thirdIcon = (ImageView) bindings[14];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the lookup tag that mapBindings used to find this view.
        this.rootFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.nickNameText = (TextView) bindings[5];
        this.proxyIcon = (ImageView) bindings[7];
        this.reportButton = (TextView) bindings[13];
        this.signatureText = (TextView) bindings[11];
        this.starLevelIcon = (ImageView) bindings[8];
        this.thirdText = (TextView) bindings[10];
        this.wealthLevelIcon = (ImageView) bindings[9];
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll calls into the three
        // includes.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending child bits with the single full-rebind bit 8; the children
            // are invalidated themselves just below.
            this.mDirtyFlags = 8;
        }
        this.anchorFollowLayout.invalidateAll();
        this.gagLayout.invalidateAll();
        this.followAnchorLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Own bits are checked under the lock and the children only after it is released, so true
        // comes back if this binding or any include has work pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.anchorFollowLayout.hasPendingBindings() || this.gagLayout.hasPendingBindings() || this.followAnchorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id of each include: 0 anchor follow, 1 gag, 2 follow
        // anchor; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onAnchorFollowChanged((IncludeDialogUserInfoAnchorFollowBinding) object, fieldId);
            case 1:
                return onGagChanged((IncludeDialogUserInfoGagBinding) object, fieldId);
            case 2:
                return onFollowAnchorChanged((IncludeDialogUserInfoFollowAnchorBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onAnchorFollowChanged(IncludeDialogUserInfoAnchorFollowBinding object, int fieldId) {
        // Only field id 0 marks a change; any other field id returns false and sets no bit. For
        // example, with flags at 8, a change here makes them 8 | 1 = 9.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onGagChanged(IncludeDialogUserInfoGagBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 stands for the gag include; starting from 0 the flags become 2.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onFollowAnchorChanged(IncludeDialogUserInfoFollowAnchorBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 stands for the follow-anchor include; with bits 1 and 2 already set the flags
            // become 7.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The bits are cleared under the lock before any child runs, so a change reported
            // during the pass sets a fresh bit for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs each include's pending bindings in the order anchor follow, gag, follow anchor.
        executeBindingsOn(this.anchorFollowLayout);
        executeBindingsOn(this.gagLayout);
        executeBindingsOn(this.followAnchorLayout);
    }

    @NonNull
    public static DialogUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's marker. A missing tag also fails the
        // check and leads to the exception, with "null" in the message.
        if ("layout/dialog_user_info_0".equals(view.getTag())) {
            return new DialogUserInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
