/*
 * Binds one history list row, giving typed access to three icons and a new-record icon inside a
 * constraint-layout root. The constructor resolves all four in a single mapBindings walk, using
 * the static id-to-slot table, and casts each slot into a final field. A dirty flag under the
 * instance lock links invalidateAll, hasPendingBindings and executeBindings. No variables or
 * observed fields are bound, so a rebind only clears the flag.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.cylaria.abroad.game.R;

public class ItemGameHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Resource id to slot index. R.id.one, two and three take slots 1 to 3 and R.id.new_record
     * slot 4; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView newRecordIcon;
    @NonNull
    public final ImageView oneIcon;
    @NonNull
    public final ImageView threeIcon;
    @NonNull
    public final ImageView twoIcon;
    // runtime
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.one, 1);
        viewsWithIds.put(R.id.two, 2);
        viewsWithIds.put(R.id.three, 3);
        viewsWithIds.put(R.id.new_record, 4);
    }

    public ItemGameHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root, the three icons and the new-record icon. For example, R.id.three is
        // slot 3, and that array entry becomes threeIcon.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The row's layout marker tag is needed only by bind, so it is cleared before setRootTag
        // registers the binding on the root.
        this.rootLayout.setTag(null);
        this.newRecordIcon = (ImageView) bindings[4];
        this.oneIcon = (ImageView) bindings[1];
        this.threeIcon = (ImageView) bindings[3];
        this.twoIcon = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the pending bit so hasPendingBindings stays true until the next executeBindings
            // pass, then requests that pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means pending, including the starting -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The argument is ignored and every id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered (count 0 in the super call).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flag in one locked step; nothing else runs since the row has no
            // binding expressions.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemGameHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this row layout's marker is wrapped. Any other tag, including
        // null, ends in RuntimeException.
        if ("layout/item_game_history_0".equals(view.getTag())) {
            return new ItemGameHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
