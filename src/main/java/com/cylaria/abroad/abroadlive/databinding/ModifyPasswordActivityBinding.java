/*
 * Looks up the password, confirm-password and two clear-button views of activity_modify_password
 * once and exposes them as fields; no variables or expressions are bound. The constructor maps the
 * view tree into a five-slot array using sViewsWithIds, casts each slot to its field, then marks
 * the binding dirty. executeBindings only clears that mark, so hasPendingBindings is true from
 * construction until the first rebind runs.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the two password fields of activity_modify_password and their clear buttons.
 */
public class ModifyPasswordActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as pending even before invalidateAll narrows the
     * flags to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final EditText edtPw;
    @NonNull
    public final EditText edtPwConfirm;
    @NonNull
    public final ImageView ivCleanPw;
    @NonNull
    public final ImageView ivCleanPwConfirm;
    @NonNull
    private final LinearLayout mboundView0;

    public ModifyPasswordActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus the four ids registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.edtPw = (EditText) bindings[1];
        this.edtPwConfirm = (EditText) bindings[3];
        this.ivCleanPw = (ImageView) bindings[2];
        this.ivCleanPwConfirm = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, so the layout tag bindView checked no
        // longer sits on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since there are no variables to hold.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ModifyPasswordActivityBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, null included, throws
        // with the tag in the message.
        if (!"layout/activity_modify_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModifyPasswordActivityBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds.put(R.id.edt_pw, 1);
        sViewsWithIds.put(R.id.iv_clean_pw, 2);
        sViewsWithIds.put(R.id.edt_pw_confirm, 3);
        sViewsWithIds.put(R.id.iv_clean_pw_confirm, 4);
    }
}
