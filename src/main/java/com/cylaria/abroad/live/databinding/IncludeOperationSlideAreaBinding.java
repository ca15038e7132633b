/*
 * Holds typed references to the controls of the slide area that FragmentOperationAreaBinding
 * includes in its slot 3: input, gift, share and more buttons, a list, tips and a bubble view. Ten
 * slots are filled at construction, the root at 0 and nine views by id, and each is cast to a
 * public field. No values are bound. Its flag only tells the containing binding, through
 * hasPendingBindings, whether a rebind pass is due.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.room.BubbleView;

public class IncludeOperationSlideAreaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final ImageView audienceFans;
    @NonNull
    public final BubbleView bubbleView;
    @NonNull
    public final CheckBox giftButton;
    @NonNull
    public final ImageView helper;
    @NonNull
    public final RecyclerView listView;
    /**
     * 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final PressedStateImageView moreButton;
    @NonNull
    public final TextView newsTips;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView showInputButton;

    public IncludeOperationSlideAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, matching onFieldChange returning false for every input.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Ten slots: the root plus the nine ids in viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        this.audienceFans = (ImageView) bindings[6];
        this.bubbleView = (BubbleView) bindings[9];
        // The gift control is cast to CheckBox, so it carries a checked state, unlike the image
        // buttons.
        this.giftButton = (CheckBox) bindings[3];
        this.helper = (ImageView) bindings[4];
        // This list belongs to the slide-area layout. FragmentOperationAreaBinding has its own
        // listView field, taken from its layout's listView id at its slot 9.
        this.listView = (RecyclerView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton = (PressedStateImageView) bindings[8];
        this.newsTips = (TextView) bindings[7];
        this.shareButton = (ImageView) bindings[5];
        this.showInputButton = (ImageView) bindings[2];
        this.setRootTag(root);
        // Must run after the assignments; it raises the flag and requests a rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The containing binding calls this from its own invalidateAll, so a fragment-level
            // invalidation also lands here.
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
            // Read and cleared under one lock; FragmentOperationAreaBinding reaches this method
            // through executeBindingsOn.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static IncludeOperationSlideAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws on a null or different tag before anything is cast.
        if (!"layout/include_operation_slide_area_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new IncludeOperationSlideAreaBinding(bindingComponent, view);
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.listView, 1);
        viewIdMap.put(R.id.show_input_button, 2);
        viewIdMap.put(R.id.gift_button, 3);
        viewIdMap.put(R.id.helper, 4);
        // share fills slot 5, read as shareButton; more fills slot 8 and is read as moreButton.
        viewIdMap.put(R.id.share, 5);
        viewIdMap.put(R.id.audience_fans, 6);
        viewIdMap.put(R.id.newsTips, 7);
        viewIdMap.put(R.id.more, 8);
        viewIdMap.put(R.id.bubbleView, 9);
    }
}
