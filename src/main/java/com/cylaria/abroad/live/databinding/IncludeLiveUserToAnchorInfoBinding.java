/*
 * Holds typed references to the views of the anchor info panel, which FragmentOperationAreaBinding
 * includes and keeps in its slot 4. Seven slots are filled at construction, the root at 0 and six
 * views by id, and each is cast to a public field. Invalidation sets a single flag. The containing
 * binding drives this one through invalidateAll, hasPendingBindings and executeBindingsOn, so a
 * fragment-level rebind also clears this flag.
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

import com.cylaria.abroad.component.widget.FollowAlarmView;
import com.cylaria.abroad.live.R;

public class IncludeLiveUserToAnchorInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final FollowAlarmView followAlarmView;

    @NonNull
    public final ImageView avatarImage;
    /**
     * 1 while a rebind is pending. The containing binding's hasPendingBindings also depends on it.
     */
    private long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View infoView;
    @NonNull
    public final TextView watchCount;

    public IncludeLiveUserToAnchorInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: the root plus the six ids in viewIdMap, one above the highest index 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.followAlarmView = (FollowAlarmView) bindings[6];
        this.avatarImage = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followButton = (TextView) bindings[5];
        this.nameText = (TextView) bindings[3];
        // infoView is the view with id view2, mapped to slot 1.
        this.infoView = (View) bindings[1];
        this.watchCount = (TextView) bindings[4];
        this.setRootTag(root);
        // Last step, after all fields are assigned; it raises the flag and requests a rebind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask rather than adding a bit; with a single flag, 1 simply means
            // pending.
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
            // Read and reset in one locked step, so an invalidation arriving afterwards sets the
            // flag again for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static IncludeLiveUserToAnchorInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws on a null or different tag before any slot is cast.
        if (!"layout/include_live_user_to_anchor_info_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new IncludeLiveUserToAnchorInfoBinding(bindingComponent, view);
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view2, 1);
        // The avatar and name ids come from the game module's resources, the other four from this
        // module's.
        viewIdMap.put(com.cylaria.abroad.game.R.id.avatar, 2);
        viewIdMap.put(com.cylaria.abroad.game.R.id.name, 3);
        viewIdMap.put(R.id.watch_count, 4);
        viewIdMap.put(R.id.follow, 5);
        viewIdMap.put(R.id.aav, 6);
    }
}
