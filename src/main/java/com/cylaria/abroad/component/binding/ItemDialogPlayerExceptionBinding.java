/*
 * Data-binding class for a card item layout; it exposes seven child views as typed fields and
 * binds no variables. The static viewIdMap gives each child view id a slot in the array that
 * mapBindings fills, with slot 0 kept for the root, and the constructor casts each slot into its
 * field. invalidateAll sets one dirty bit and asks for a rebind. executeBindings only clears that
 * bit, and bind checks the view's layout tag before constructing.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class ItemDialogPlayerExceptionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ImageView gameIcon;
    @NonNull
    public final ImageView img;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView starLevelIcon;
    @NonNull
    public final TextView status;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView watchCount;
    @NonNull
    private final CardView root;
    /**
     * Starts as -1 (all bits set), so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.img, 1);
        viewIdMap.put(R.id.name, 2);
        viewIdMap.put(R.id.watch_count, 3);
        viewIdMap.put(R.id.star_level_icon, 4);
        viewIdMap.put(R.id.gameIcon, 5);
        viewIdMap.put(R.id.status, 6);
        viewIdMap.put(R.id.statusIcon, 7);
    }

    public ItemDialogPlayerExceptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 is the seven mapped views plus the root, so it must stay one above the
        // highest index in viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.gameIcon = (ImageView) bindings[5];
        this.img = (ImageView) bindings[1];
        this.root = (CardView) bindings[0];
        // Clearing the plain tag removes the layout tag string that bind matched on.
        this.root.setTag(null);
        this.name = (TextView) bindings[2];
        this.starLevelIcon = (ImageView) bindings[4];
        this.status = (TextView) bindings[6];
        this.statusIcon = (ImageView) bindings[7];
        this.watchCount = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit stands for "everything", because the layout has no variables to track
            // separately.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so the value is ignored and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock makes hasPendingBindings report false
        // afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDialogPlayerExceptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a string ID calculated from layout ID and the root element's binding, if any.
        Object tag = view.getTag();
        // A root inflated from any other layout carries a different tag string, so it is rejected
        // here.
        if (!"layout/item_dialog_player_exception_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemDialogPlayerExceptionBinding(bindingComponent, view);
    }
}
