/*
 * Holds typed references to the views of the fragment_config_record layout and tracks whether a
 * rebind is pending. The constructor looks the views up once, using the array that mapBindings
 * fills according to the static viewIdMap. It then casts each slot into a field. Nothing is
 * declared to bind, and onFieldChange reports no change. So invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear the dirty flags.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.record.R;

public class FragmentConfigRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.back, 1);
        viewIdMap.put(R.id.filter, 2);
        viewIdMap.put(R.id.switch_camera, 3);
        viewIdMap.put(R.id.editText, 4);
        viewIdMap.put(R.id.selectedTipsBg, 5);
        viewIdMap.put(R.id.selectedTips, 6);
        viewIdMap.put(R.id.star_record, 7);
        viewIdMap.put(R.id.count, 8);
        viewIdMap.put(R.id.game_name, 9);
        viewIdMap.put(R.id.game_selected_icon, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final android.widget.ImageView filterButton;
    @NonNull
    public final android.widget.TextView gameNameText;
    @NonNull
    public final android.widget.ImageView gameSelectedIcon;
    @NonNull
    public final android.widget.TextView selectedTipsText;
    @NonNull
    public final android.widget.ImageView selectedTipsBgImage;
    @NonNull
    public final android.widget.TextView starRecordText;
    @NonNull
    public final android.widget.ImageView switchCameraButton;

    public FragmentConfigRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 11 is the array length: one slot for the root plus the ten ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIdMap);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.countText = (android.widget.TextView) bindings[8];
        this.editText = (android.widget.EditText) bindings[4];
        this.filterButton = (android.widget.ImageView) bindings[2];
        this.gameNameText = (android.widget.TextView) bindings[9];
        this.gameSelectedIcon = (android.widget.ImageView) bindings[10];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been mapped; setRootTag below then ties this binding
        // to the root view.
        this.rootLayout.setTag(null);
        this.selectedTipsText = (android.widget.TextView) bindings[6];
        this.selectedTipsBgImage = (android.widget.ImageView) bindings[5];
        this.starRecordText = (android.widget.TextView) bindings[7];
        this.switchCameraButton = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        // Runs last, so the first rebind is scheduled only after every view field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it means a full rebind was requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1; only executeBindings puts
            // the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll uses, so a request made
        // after the clear stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentConfigRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's tag string. Any other view, including
        // one with a null tag, throws with the tag that was found.
        if (!"layout/fragment_config_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConfigRecordBinding(bindingComponent, view);
    }


    /**
     * Starts with every bit set, so a new object counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
}
