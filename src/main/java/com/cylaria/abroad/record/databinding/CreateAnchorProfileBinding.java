/*
 * Binds the activity_create_anchor_profile layout to one UserInfo variable and shows its nickname
 * in the nickname TextView; every other view is only exposed as a typed field. setVariable or
 * setUser store the user, set dirty bit 1 and request a rebind, and invalidateAll sets bit 2.
 * executeBindings later takes and clears both bits under the lock and rewrites the nickname text
 * if either bit was set. mapBindings fills 16 slots: slot 0 is the root LinearLayout, slot 1 is
 * the nickname view, which is not listed in VIEW_ID_MAP, and slots 2 to 15 come from that map.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.record.R;

public class CreateAnchorProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_ID_MAP;

    public final EditText qqEdit;

    public final ImageView avatar;

    private final LinearLayout mboundView0;

    public final EditText nameEdit;

    public final TextView next;

    public final TextView nickname;

    public final EditText phoneEdit;

    public final EditText phoneTipsEdit;

    public final TextView textView11;

    public final TextView textView12;

    public final TextView textView13;

    public final TextView textView14;

    public final View view10;

    public final View view7;

    public final View view8;

    public final View view9;

    /**
     * The bound variable, read once per executeBindings; null is allowed and leads to null
     * nickname text.
     */
    @Nullable
    private UserInfo mUser;

    /**
     * Bit 1 is set by setUser and bit 2 by invalidateAll; the initial value of all ones makes the
     * first pass count as dirty.
     */
    private long mDirtyFlags = -1L;

    static {
        // Null because no included layouts need separate bindings.
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.view7, 2);
        VIEW_ID_MAP.put(R.id.avatar, 3);
        VIEW_ID_MAP.put(R.id.view8, 4);
        VIEW_ID_MAP.put(R.id.textView12, 5);
        VIEW_ID_MAP.put(R.id.textView11, 6);
        VIEW_ID_MAP.put(R.id.textView14, 7);
        VIEW_ID_MAP.put(R.id.phone, 8);
        VIEW_ID_MAP.put(R.id.phoneTips, 9);
        VIEW_ID_MAP.put(R.id.textView13, 10);
        VIEW_ID_MAP.put(R.id.name, 11);
        VIEW_ID_MAP.put(R.id.view9, 12);
        VIEW_ID_MAP.put(R.id.QQ, 13);
        VIEW_ID_MAP.put(R.id.view10, 14);
        VIEW_ID_MAP.put(R.id.next, 15);
    }

    public CreateAnchorProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_ID_MAP);
        // Some fields are named differently from their ids: qqEdit comes from R.id.QQ, phoneEdit
        // from R.id.phone, phoneTipsEdit from R.id.phoneTips and nameEdit from R.id.name.
        this.qqEdit = (EditText) bindings[13];
        this.avatar = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEdit = (EditText) bindings[11];
        this.next = (TextView) bindings[15];
        this.nickname = (TextView) bindings[1];
        // The nickname view has a binding expression, so, like the root, its mapping tag is
        // removed once its slot has been filled.
        this.nickname.setTag(null);
        this.phoneEdit = (EditText) bindings[8];
        this.phoneTipsEdit = (EditText) bindings[9];
        this.textView11 = (TextView) bindings[6];
        this.textView12 = (TextView) bindings[5];
        this.textView13 = (TextView) bindings[10];
        this.textView14 = (TextView) bindings[7];
        this.view10 = (View) bindings[14];
        this.view7 = (View) bindings[2];
        this.view8 = (View) bindings[4];
        this.view9 = (View) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind; executeBindings tests it together with bit 1 through the
            // mask 0x3.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id this binding accepts, the user; any other id returns false and
        // leaves the state unchanged.
        if (8 == variableId) {
            setUser((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference even when it is null, marks bit 1, notifies observers of property 8 and
     * requests a rebind; the text only changes later, when executeBindings runs.
     */
    public void setUser(@Nullable UserInfo User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setUser that arrives during the
            // pass sets its bit again and is picked up on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String nicknameString = null;
        UserInfo user = mUser;

        // Mask 0x3 passes when either bit is set. For example, flags 1 from setUser alone or 2
        // from invalidateAll alone both pass, while 0 skips everything. A null user leaves
        // nicknameString null.
        if ((dirtyFlags & 0x3L) != 0  && (user) != null) {
            nicknameString = user.getNickName();
        }
        // The same mask test without the null check, so a null user still reaches setText, with
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nickname, nicknameString);
        }
    }

    @NonNull
    public static CreateAnchorProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's marker tag, so a binding is never built
        // over the wrong view tree.
        if (!"layout/activity_create_anchor_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreateAnchorProfileBinding(bindingComponent, view);
    }
}
