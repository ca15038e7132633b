/*
 * Gives typed access to the three text views of the exit-live-room dialog and keeps its CardView
 * root private. The constructor fills a four-slot array from mapBindings, casts the slots, and
 * requests a rebind. After that, the dirty-flag methods only report and clear that single pending
 * pass.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class DialogExitLiveRoomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView continueRecord;
    @NonNull
    public final TextView exitButton;
    @NonNull
    public final TextView textView;
    private long dirtyFlags = -1;
    @NonNull
    private final CardView rootCard;

    static {
        // Ids map to slots 1 to 3 in declaration order: textview, continueRecord, exit.
        sViewsWithIds.put(R.id.textview, 1);
        sViewsWithIds.put(R.id.continueRecord, 2);
        sViewsWithIds.put(R.id.exit, 3);
    }

    public DialogExitLiveRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, because the root takes slot 0 ahead of the three mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.continueRecord = (TextView) bindings[2];
        this.exitButton = (TextView) bindings[3];
        // The root of this layout must be a CardView; any other root type makes this cast throw
        // ClassCastException.
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.textView = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since invalidateAll leaves the
            // flag at 1 and only executeBindings writes 0.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                long dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogExitLiveRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_exit_live_room_0".equals(view.getTag())) {
            // The message appends the actual tag and prints null when the view has none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogExitLiveRoomBinding(bindingComponent, view);
    }
}
