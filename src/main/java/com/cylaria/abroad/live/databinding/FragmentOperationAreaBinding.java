/*
 * Holds typed references to the views of the operation-area layout and to two nested bindings for
 * layouts included inside it, and passes rebinding work on to those nested bindings. The
 * constructor sorts the view tree into eleven slots, casts each slot to a field, registers the two
 * included bindings as contained, and then marks everything dirty. A whole-object change reported
 * for either included binding sets its own bit in mDirtyFlags. executeBindings snapshots and
 * clears that mask under the lock, then runs each included binding's own pass. No variable of its
 * own is stored, so the work here is the view lookup and the forwarding.
 */
package com.cylaria.abroad.live.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylaria.abroad.live.R;

public class FragmentOperationAreaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @Nullable
    public final IncludeLiveUserToAnchorInfoBinding liveUserToAnchorInfo;
    /**
     * Bit mask of pending work: 1 is a change from liveUserToAnchorInfo (local field 0), 2 is a
     * change from operationSlideArea (local field 1), and 4 is the full invalidation written by
     * invalidateAll.
     */
    private long mDirtyFlags;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final TextView currentPeriod;
    @NonNull
    public final FrameLayout gameContainer;
    @NonNull
    public final FrameLayout giftContainer;
    @NonNull
    public final FrameLayout giftGameContainer;
    @NonNull
    public final ConstraintLayout operationContainer;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View touchArea;

    @Nullable
    public final IncludeOperationSlideAreaBinding operationSlideArea;

    public FragmentOperationAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of local field ids this binding observes, and onFieldChange handles
        // exactly ids 0 and 1, so a new case there needs this count raised.
        super(bindingComponent, root, 2);
        // All bits are set until invalidateAll, the last step of the constructor, overwrites the
        // mask with 4.
        this.mDirtyFlags = -1L;
        // Eleven slots. 0 to 2 are views found by layout tag, 3 and 4 are the included bindings, and
        // 5 to 10 are views found by id. The count must stay one above the highest index.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.liveUserToAnchorInfo = (IncludeLiveUserToAnchorInfoBinding) bindings[4];
        // Marks the included binding as contained in this one; operationSlideArea is registered
        // the same way below.
        this.setContainedBinding(this.liveUserToAnchorInfo);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        // Views found by layout tag have the tag cleared once held. The id-mapped views at 5 to 10
        // keep theirs.
        this.coordinatorLayout.setTag(null);
        this.currentPeriod = (TextView) bindings[8];
        this.gameContainer = (FrameLayout) bindings[7];
        this.giftContainer = (FrameLayout) bindings[6];
        this.giftGameContainer = (FrameLayout) bindings[5];
        this.operationContainer = (ConstraintLayout) bindings[2];
        this.operationContainer.setTag(null);
        this.listView = (RecyclerView) bindings[9];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.touchArea = (View) bindings[10];
        this.operationSlideArea = (IncludeOperationSlideAreaBinding) bindings[3];
        this.setContainedBinding(this.operationSlideArea);
        // Ties this binding to the root view so it can later be looked up from that view.
        this.setRootTag(root);
        // Must stay after every field assignment, because invalidateAll calls into both included
        // bindings and would throw on a field still null.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is overwritten, not ORed, so any pending bits 1 and 2 from included-binding
            // changes are folded into the single full-invalidation bit 4.
            this.mDirtyFlags = 4L;
        }
        // Both included bindings are invalidated as well, so one call schedules a rebind of the
        // whole tree.
        this.operationSlideArea.invalidateAll();
        this.liveUserToAnchorInfo.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own mask is checked under the lock. The included bindings are asked
            // afterwards, outside it, and any one of them being dirty makes the answer true.
            if (this.mDirtyFlags != 0) return true;
        }
        if (this.operationSlideArea.hasPendingBindings()) return true;
        if (this.liveUserToAnchorInfo.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing, reporting true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is liveUserToAnchorInfo and 1 is operationSlideArea; any other id returns
        // false and changes nothing.
        switch (localFieldId) {
            case 0:
                return this.onLiveUserToAnchorInfoChanged((IncludeLiveUserToAnchorInfoBinding) object, fieldId);
            case 1:
                return this.onOperationSlideAreaChanged((IncludeOperationSlideAreaBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onLiveUserToAnchorInfoChanged(IncludeLiveUserToAnchorInfoBinding object, int fieldId) {
        // Only field id 0, which the binding library uses for a change to the whole observed
        // object, marks this binding dirty; any other field id returns false and sets nothing.
        if (fieldId != 0) return false;
        synchronized (this) {
            // Example: with the mask at 0, a whole-object change from liveUserToAnchorInfo leaves
            // it at 1, so hasPendingBindings becomes true.
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    private boolean onOperationSlideAreaChanged(IncludeOperationSlideAreaBinding object, int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen together under the lock, so a change reported during the
            // pass sets a fresh bit for the next pass rather than being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the pending work of each included binding in turn, the slide area first.
        this.executeBindingsOn(this.operationSlideArea);
        this.executeBindingsOn(this.liveUserToAnchorInfo);
    }

    @NonNull
    public static FragmentOperationAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails the equality test and throws, so only a root carrying
        // this exact layout tag is accepted.
        if (!"layout/fragmnet_operation_area_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentOperationAreaBinding(bindingComponent, view);
    }

    static {
        // The two included layouts sit inside the views at binding indices 1 and 2
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(1, new String[]{"include_operation_slide_area"}, new int[]{3},
                new int[]{R.layout.include_operation_slide_area});
        includedLayouts.setIncludes(2, new String[]{"include_live_user_to_anchor_info"}, new int[]{4},
                new int[]{R.layout.include_live_user_to_anchor_info});
        // Each id below fills the numbered slot that the constructor casts from. A view that has
        // neither one of these ids nor a binding tag gets no slot.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.gift_game_container, 5);
        viewIdMap.put(R.id.gift_container, 6);
        viewIdMap.put(R.id.game_container, 7);
        viewIdMap.put(R.id.currentPeriod, 8);
        viewIdMap.put(R.id.listView, 9);
        viewIdMap.put(R.id.touchArea, 10);
    }
}
