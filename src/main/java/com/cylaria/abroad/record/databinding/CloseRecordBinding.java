/*
 * Gives typed access to the views of the activity_close_record layout and binds no data to them.
 * The constructor has mapBindings walk the root view into a 13-slot array, with the root
 * ConstraintLayout in slot 0 and the twelve ids from VIEW_ID_MAP in slots 1 to 12, then casts each
 * slot into its field. The dirty-flag methods exist only to meet the ViewDataBinding contract:
 * invalidateAll sets a flag and requests a rebind, and executeBindings clears that flag without
 * touching any view.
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

public class CloseRecordBinding extends ViewDataBinding {

    /**
     * Null because the layout declares no included layouts, so mapBindings has no nested bindings
     * to build.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not listed and always
     * receives the root view.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    public final ImageView avatar;

    public final TextView balance;

    public final TextView confirm;

    public final TextView id;

    public final TextView income;

    public final TextView liveDuration;

    private final ConstraintLayout mboundView0;

    public final TextView name;

    public final TextView seeDetail;

    public final TextView textView16;

    public final TextView textView17;

    public final TextView textView5;

    public final View view6;

    /**
     * Starts with every bit set, so the binding counts as pending from birth; invalidateAll
     * narrows it to the single bit 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.textView5, 1);
        VIEW_ID_MAP.put(R.id.live_duration, 2);
        VIEW_ID_MAP.put(R.id.avatar, 3);
        VIEW_ID_MAP.put(R.id.name, 4);
        VIEW_ID_MAP.put(R.id.id, 5);
        VIEW_ID_MAP.put(R.id.view6, 6);
        VIEW_ID_MAP.put(R.id.income, 7);
        VIEW_ID_MAP.put(R.id.balance, 8);
        VIEW_ID_MAP.put(R.id.textView16, 9);
        VIEW_ID_MAP.put(R.id.textView17, 10);
        VIEW_ID_MAP.put(R.id.confirm, 11);
        VIEW_ID_MAP.put(R.id.see_deatail, 12);
    }

    public CloseRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the root slot plus the twelve mapped ids; if a view's class does not match its
        // field, the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_ID_MAP);
        this.avatar = (ImageView) bindings[3];
        this.balance = (TextView) bindings[8];
        this.confirm = (TextView) bindings[11];
        this.id = (TextView) bindings[5];
        this.income = (TextView) bindings[7];
        this.liveDuration = (TextView) bindings[2];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag that bind() checks for; setRootTag below then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[4];
        this.seeDetail = (TextView) bindings[12];
        this.textView16 = (TextView) bindings[9];
        this.textView17 = (TextView) bindings[10];
        this.textView5 = (TextView) bindings[1];
        this.view6 = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value and keeps nothing, because this layout declares no variables to
        // hold.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock so hasPendingBindings turns false; no view is
     * updated because no expressions are bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CloseRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that has no tag, or a tag from another layout, fails this equals check and
        // throws, so this class is never built over the wrong view tree.
        if (!"layout/activity_close_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CloseRecordBinding(bindingComponent, view);
    }
}
