/*
 * Holds the views of a dialog layout: a ConstraintLayout root, two ImageViews, six TextViews and
 * an inner ConstraintLayout, all found by id. mapBindings fills ten slots: the root at 0 and the
 * id views at 1 to 9. Fields are named differently from their ids, and only the slot numbers tie
 * them together. There are no includes, variables or observed fields, so the dirty state is one
 * bit, set by invalidateAll and cleared by executeBindings.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.live.R;

public class DialogAnchorCloseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final ConstraintLayout followParent;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView followTips;
    @NonNull
    public final ImageView followIcon;
    private long mDirtyFlags;
    @NonNull
    public final TextView nameText;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView userIdText;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 becomes titleText, slot 4 (id "id") becomes userIdText and slot 8 becomes
        // followIcon. Changing a slot here requires the same change to the matching cast in the
        // constructor.
        sViewsWithIds.put(R.id.textView5, 1);
        // avatar and name come from the game module's R class, not this module's.
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.avatar, 2);
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.name, 3);
        sViewsWithIds.put(R.id.id, 4);
        sViewsWithIds.put(R.id.follow_tips, 5);
        sViewsWithIds.put(R.id.follow_parent, 6);
        sViewsWithIds.put(R.id.follow_text, 7);
        sViewsWithIds.put(R.id.imageView2, 8);
        sViewsWithIds.put(R.id.confirm, 9);
    }

    public DialogAnchorCloseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed fields, which is why onFieldChange always answers false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Ten slots: the root plus nine id views.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[2];
        this.confirmButton = (TextView) bindings[9];
        this.followParent = (ConstraintLayout) bindings[6];
        this.followText = (TextView) bindings[7];
        this.followTips = (TextView) bindings[5];
        this.userIdText = (TextView) bindings[4];
        this.followIcon = (ImageView) bindings[8];
        // Private, so the root is reached through getRoot().
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing else can make this binding dirty.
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
        // No variables are declared, so every id is reported as handled.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reset under the lock. No view is updated in this step.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogAnchorCloseBinding inflate(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root tagged with this exact string is bound. Any other tag throws with that tag
        // in the message.
        if ("layout/dialog_anchor_close_0".equals(view.getTag())) {
            return new DialogAnchorCloseBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
