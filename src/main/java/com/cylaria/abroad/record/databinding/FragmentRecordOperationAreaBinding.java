/*
 * Binds the record operation-area layout, which embeds two included layouts, and runs their
 * binding lifecycle together with its own. The static IncludedLayouts setup makes mapBindings
 * create the included bindings and place them in slots 3 and 4. The constructor then stores them
 * and registers them as contained bindings. invalidateAll, hasPendingBindings and executeBindings
 * each handle this binding's flags first and then pass on to both included bindings. Changes
 * reported by an included binding arrive through onFieldChange and set a dirty bit of their own.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.record.R;

public class FragmentRecordOperationAreaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
         // 8 is the slot count for this layout; mapBindings is given the same number.
         ViewDataBinding.IncludedLayouts result =  new ViewDataBinding.IncludedLayouts(8);
        // The first argument is the slot of the view that holds the include. Slot 1, the
        // CoordinatorLayout, contains the slide-area layout, whose binding is stored in slot 3.
        result.setIncludes(1, new String[] {"include_operation_slide_area"}, new int[] {3},
                new int[] {R.layout.include_operation_slide_area});
        // In the same way, the anchor-info include sits inside slot 2, the content
        // ConstraintLayout, and its binding is stored in slot 4.
        result.setIncludes(2, new String[] {"include_record_anchro_info"}, new int[] {4},
                new int[] {R.layout.include_record_anchro_info});
        includes = result;
        viewIdMap = new android.util.SparseIntArray();
        // Mapped ids take slots 5 to 7. They come after the root, the two include parents and the
        // two include bindings.
        viewIdMap.put(R.id.game_container, 5);
        viewIdMap.put(R.id.currentPeriod, 6);
        viewIdMap.put(R.id.listView, 7);
    }
    // views
    @Nullable
    public final com.cylaria.abroad.record.databinding.IncludeRecordAnchroInfoBinding anchorInfo;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.TextView currentPeriodText;
    @NonNull
    public final android.widget.FrameLayout gameContainer;
    @NonNull
    public final android.support.constraint.ConstraintLayout contentLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView listView;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @Nullable
    public final com.cylaria.abroad.live.databinding.IncludeOperationSlideAreaBinding operationSlideArea;

    public FragmentRecordOperationAreaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 2 is the number of observed local fields. The included bindings use local ids 0 and 1,
        // as the switch in onFieldChange shows.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.anchorInfo = (com.cylaria.abroad.record.databinding.IncludeRecordAnchroInfoBinding) bindings[4];
        // Registers the anchor-info binding as contained in this one, so that it is managed with
        // this binding.
        setContainedBinding(this.anchorInfo);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.currentPeriodText = (android.widget.TextView) bindings[6];
        this.gameContainer = (android.widget.FrameLayout) bindings[5];
        this.contentLayout = (android.support.constraint.ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.listView = (android.support.v7.widget.RecyclerView) bindings[7];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.operationSlideArea = (com.cylaria.abroad.live.databinding.IncludeOperationSlideAreaBinding) bindings[3];
        setContainedBinding(this.operationSlideArea);
        setRootTag(root);
        // Must stay after both included fields are assigned, because invalidateAll calls into each
        // of them and a null field would throw.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; 0x1 and 0x2 are kept for changes reported by the
                // anchor info and the slide area.
                mDirtyFlags = 0x4L;
        }
        // Passes the invalidation down, so that both included layouts rebind as well.
        operationSlideArea.invalidateAll();
        anchorInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding is pending if it or either include has work left. Its own flags are checked
        // under the lock, and the children are checked outside it.
        if (operationSlideArea.hasPendingBindings()) {
            return true;
        }
        if (anchorInfo.hasPendingBindings()) {
            return true;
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
        // localFieldId says which included binding changed; any other id is not tracked and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onAnchorInfoChange((com.cylaria.abroad.record.databinding.IncludeRecordAnchroInfoBinding) object, fieldId);
            case 1 :
                return onOperationSlideAreaChange((com.cylaria.abroad.live.databinding.IncludeOperationSlideAreaBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole included binding
    private boolean onAnchorInfoChange(com.cylaria.abroad.record.databinding.IncludeRecordAnchroInfoBinding AnchorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the slide area, using bit 0x2.
     */
    private boolean onOperationSlideAreaChange(com.cylaria.abroad.live.databinding.IncludeOperationSlideAreaBinding OperationSlideArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the included bindings are executed here; this binding sets no values on its own
        // views.
        executeBindingsOn(operationSlideArea);
        executeBindingsOn(anchorInfo);
    }

    @NonNull
    public static FragmentRecordOperationAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag string, and reports the tag it
        // found.
        if (!"layout/fragmnet_record_operation_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecordOperationAreaBinding(bindingComponent, view);
    }


    /**
     * -1 marks the object as pending until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
}
