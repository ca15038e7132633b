/*
 * Exposes a dialog layout with a ConstraintLayout root holding an ImageView, two TextViews and a
 * confirm TextView. The static table gives four ids slots 1 to 4, mapBindings fills a five-slot
 * array, and the constructor assigns fields by slot, clears the root tag and requests a rebind. A
 * binding pass only clears the dirty flag, since the class binds no variables.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.record.R;

public class SubmitSucceededBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;
    private long mDirtyFlags = -1L;

    static {
        // Slots: imageView4 is 1 and becomes icon, textView9 is 2 and becomes messageText,
        // textView2 is 3 and becomes titleText, and confirm is 4. With the root in slot 0, the
        // size is 5.
        sViewsWithIds.put(R.id.imageView4, 1);
        sViewsWithIds.put(R.id.textView9, 2);
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.confirm, 4);
    }

    public SubmitSucceededBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.confirmButton = (TextView) bindings[4];
        this.icon = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The layout marker tag checked by bind is removed once the root is mapped.
        this.rootLayout.setTag(null);
        // titleText comes from slot 3 and messageText from slot 2. The assignment order here does
        // not follow the slots.
        this.titleText = (TextView) bindings[3];
        this.messageText = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are tracked that could make the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reads and zeroes the flag under the lock, then ends, since there are no view updates
            // to apply.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SubmitSucceededBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry exactly this tag, or bind throws before the constructor casts any
        // slot.
        if (!"layout/dialog_submit_succeeded_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubmitSucceededBinding(component, view);
    }
}
