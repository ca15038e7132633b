/*
 * Binds the fragment_create_live_room layout and drives the visibility of its title, subtitle and
 * content container from one boolean. A caller sets the boolean through setVariable or setVisible,
 * which store it, raise dirty bit 0x1 and request a rebind; invalidateAll raises bit 0x2 instead.
 * When executeBindings runs and either bit is set, it turns the boolean into VISIBLE or GONE and
 * applies that value to the three views together. The close button, create button and ViewPager
 * are only held as references.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.record.R;

public class FragmentCreateLiveRoomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only views without a binding are listed here. Slots 1 to 3 are left out and are found by
     * mapBindings through their own tags, which the constructor clears after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.vp, 4);
        viewIdMap.put(R.id.createLiveRoom, 5);
        viewIdMap.put(R.id.close, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView createLiveRoomButton;
    @NonNull
    public final android.widget.FrameLayout contentContainer;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private boolean visible;

    public FragmentCreateLiveRoomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0, the three tagged views at 1 to 3 and the three mapped ids at 4
        // to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.closeButton = (android.widget.ImageView) bindings[6];
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.createLiveRoomButton = (android.widget.TextView) bindings[5];
        this.contentContainer = (android.widget.FrameLayout) bindings[1];
        this.contentContainer.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and stays apart from 0x1, which is for the variable.
                // executeBindings tests the mask 0x3 so that it reacts to either one.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the generated id of the "visible" variable
        if (6 == variableId) {
            // The cast unboxes the value, so a null or non-Boolean argument throws instead of
            // being skipped.
            setVisible((boolean) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 6 changed; the rebind is requested right after.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so a setVisible call made during this pass
            // stays pending for the next pass.
            mDirtyFlags = 0;
        }
        boolean visible = this.visible;
        int visibilityTitleTextAndContentContainerAndSubtitleText = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                if (visible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }

                // Example: after setVisible(false) the flags are 0x1. Since 0x1 & 0x3 is nonzero,
                // this becomes View.GONE, and the block below removes all three views from the
                // layout.
                visibilityTitleTextAndContentContainerAndSubtitleText = visible ? View.VISIBLE : View.GONE;
        }


        // Same mask as above, so a pass with no dirty bits leaves the views' visibility untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setVisibility(visibilityTitleTextAndContentContainerAndSubtitleText);
            this.contentContainer.setVisibility(visibilityTitleTextAndContentContainerAndSubtitleText);
            this.subtitleText.setVisibility(visibilityTitleTextAndContentContainerAndSubtitleText);
        }
    }

    @NonNull
    public static FragmentCreateLiveRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, and names the tag it found.
        if (!"layout/fragment_create_live_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCreateLiveRoomBinding(bindingComponent, view);
    }


    /**
     * -1 marks a new object as pending until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
}
