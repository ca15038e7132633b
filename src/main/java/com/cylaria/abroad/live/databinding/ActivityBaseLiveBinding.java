/*
 * Holds the views of the base live-room layout: a FrameLayout root, two included layouts (loading
 * overlay and animation view), and four views found by id. The constructor resolves seven slots
 * through mapBindings: slot 0 is the root, slots 1 and 2 are the includes, and slots 3 to 6 are
 * the id views. mDirtyFlags uses bit 1 for a change of animView, bit 2 for loadingLayout and bit 4
 * for a full invalidation. executeBindings clears the flags and runs the included bindings,
 * loading first, then animation. The layout has no variables of its own.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cylaria.abroad.live.R;

public class ActivityBaseLiveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeAnimViewBinding animView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final FrameLayout fragmentContainer;
    @Nullable
    public final IncludeLoadingBinding loadingLayout;
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout playFragmentContainer;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;

    static {
        // The size 7 must equal the slot count passed to mapBindings. Both includes hang off the
        // root at index 0 and land in slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"include_loading", "include_anim_view"}, new int[]{1, 2}, new int[]{R.layout.include_loading, R.layout.include_anim_view});
        sViewsWithIds = new SparseIntArray();
        // This id comes from the game module's R class. Slots 3 to 6 here must match the casts in
        // the constructor.
        sViewsWithIds.put(com.cylaria.abroad.game.R.id.play_fragment_container, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
        sViewsWithIds.put(R.id.vp, 5);
        sViewsWithIds.put(R.id.close, 6);
    }

    public ActivityBaseLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        // invalidateAll at the end of the constructor replaces this value with 4.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.animView = (IncludeAnimViewBinding) bindings[2];
        // Registers the include as a child binding, so it is rebound together with this one.
        setContainedBinding(this.animView);
        this.closeButton = (ImageView) bindings[6];
        this.fragmentContainer = (FrameLayout) bindings[4];
        this.loadingLayout = (IncludeLoadingBinding) bindings[1];
        setContainedBinding(this.loadingLayout);
        this.playFragmentContainer = (RelativeLayout) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[5];
        // Stores this binding as the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // Invalidation cascades, so both included layouts are rebound on the next pass as well.
        this.loadingLayout.invalidateAll();
        this.animView.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding too.
        if (this.loadingLayout.hasPendingBindings() || this.animView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and every id is reported as
        // handled.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is animView and 1 is loadingLayout. Each sets its own dirty bit.
        switch (localFieldId) {
            case 0:
                return onAnimViewChanged((IncludeAnimViewBinding) object, fieldId);
            case 1:
                return onLoadingChanged((IncludeLoadingBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onAnimViewChanged(IncludeAnimViewBinding includeAnimViewBinding, int fieldId) {
        // Only field id 0, a change of the whole included object, marks this binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onLoadingChanged(IncludeLoadingBinding includeLoadingBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset under the lock, so a change that arrives during
            // execution sets a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The loading layout is executed before the animation view.
        executeBindingsOn(this.loadingLayout);
        executeBindingsOn(this.animView);
    }

    @NonNull
    public static ActivityBaseLiveBinding inflate(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root whose tag is exactly this string is accepted. Any other tag, including null,
        // throws with that tag in the message, for example "view tag isn't correct on view:null".
        if ("layout/activity_base_live_0".equals(view.getTag())) {
            return new ActivityBaseLiveBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
