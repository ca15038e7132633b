/*
 * Holds three repeated groups of avatar, check box and name inside one row, and binds no variable.
 * The static block assigns the groups consecutive slots: 1 to 3 for the first, 4 to 6 for the
 * second and 7 to 9 for the third. The constructor maps those ten slots into the public fields and
 * marks the binding pending. A rebind only clears the pending bit, so callers set images, check
 * states and names themselves.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class ItemSelecteFollowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below; it maps each of the nine child ids to its slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView anchorAvatar1;
    @NonNull
    public final ImageView anchorAvatar2;
    @NonNull
    public final ImageView anchorAvatar3;
    @NonNull
    public final CheckBox checkBox1;
    @NonNull
    public final CheckBox checkBox2;
    @NonNull
    public final CheckBox checkBox3;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView name1;
    @NonNull
    public final TextView name2;
    @NonNull
    public final TextView name3;

    public ItemSelecteFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus three groups of three views each.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.anchorAvatar1 = (ImageView)bindings[1];
        // The second group starts at slot 4, three past the first; for example anchorAvatar3 sits
        // at 1 + 2 × 3 = 7.
        this.anchorAvatar2 = (ImageView)bindings[4];
        this.anchorAvatar3 = (ImageView)bindings[7];
        this.checkBox1 = (CheckBox)bindings[2];
        this.checkBox2 = (CheckBox)bindings[5];
        this.checkBox3 = (CheckBox)bindings[8];
        this.rootLayout = (LinearLayout)bindings[0];
        // Only the root's tag is cleared; the nine children are found by id.
        this.rootLayout.setTag((Object)null);
        this.name1 = (TextView)bindings[3];
        this.name2 = (TextView)bindings[6];
        this.name3 = (TextView)bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit marks a pending rebind; it holds no per-group state.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every id reports success without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the check boxes, so a rebind never changes their checked state.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemSelecteFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's marker tag; any other view throws before the groups
        // are mapped.
        if (!"layout/item_selecte_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemSelecteFollowBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor_avatar1, 1);
        sViewsWithIds.put(R.id.checkBox1, 2);
        sViewsWithIds.put(R.id.name1, 3);
        sViewsWithIds.put(R.id.anchor_avatar2, 4);
        sViewsWithIds.put(R.id.checkBox2, 5);
        sViewsWithIds.put(R.id.name2, 6);
        sViewsWithIds.put(R.id.anchor_avatar3, 7);
        sViewsWithIds.put(R.id.checkBox3, 8);
        sViewsWithIds.put(R.id.name3, 9);
    }
}
