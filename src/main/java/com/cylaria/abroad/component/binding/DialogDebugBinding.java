/*
 * Binds the dialog_debug layout, whose root is a ScrollView. It holds a language text, two check
 * boxes and an info text. The constructor maps the tree into 5 slots, root at 0, casts each slot
 * into its field and marks the binding dirty. Nothing is bound from data, so executeBindings only
 * clears the flags.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class DialogDebugBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox pluginSwitch;
    @NonNull
    private final ScrollView rootLayout;
    @NonNull
    public final CheckBox serverSwitch;
    @NonNull
    public final TextView info;
    @NonNull
    public final TextView language;
    /**
     * -1 is nonzero, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public DialogDebugBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    	super(bindingComponent, root, 0);
    	// 5 slots: the root plus the four ids in the static table.
    	final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The id PluginSwitch fills slot 2 and ServerSwitch slot 3; the field names start in lower
        // case but the indices come from the table.
        this.pluginSwitch = (CheckBox) bindings[2];
        this.serverSwitch = (CheckBox) bindings[3];
        this.info = (TextView) bindings[4];
        this.language = (TextView) bindings[1];
        this.rootLayout = (ScrollView) bindings[0];
        // Once mapping is done the layout tag is no longer needed on the root, so it is set to
        // null before setRootTag stores the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single dirty bit, overwriting any earlier value, then requests a rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as set and keeps none.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The snapshot is taken and the field zeroed inside one lock; the snapshot is not used
            // afterwards.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogDebugBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/dialog_debug_0"; otherwise RuntimeException is thrown
        // and no binding is made.
        if (!"layout/dialog_debug_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDebugBinding(bindingComponent, view);
    }

    static {
        // Slot numbers start at 1 because mapBindings keeps slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.language, 1);
        sViewsWithIds.put(R.id.PluginSwitch, 2);
        sViewsWithIds.put(R.id.ServerSwitch, 3);
        sViewsWithIds.put(R.id.info, 4);
    }
}
