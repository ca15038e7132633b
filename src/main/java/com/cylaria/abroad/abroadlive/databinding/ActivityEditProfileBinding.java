/*
 * Keeps one UserInfo and copies four of its strings into text views. setUser stores the user, sets
 * a dirty bit and asks for a rebind. executeBindings later takes and clears the bits under the
 * object's lock, reads the user and writes the texts. invalidateAll forces the same pass for a
 * full refresh. Views that have only an id are looked up once by mapBindings and then left to
 * callers.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.model.UserInfo;

/**
 * Binds activity_edit_profile to a UserInfo. Nickname, signature, email and sex are filled from
 * the user; the avatar, the birthday text and the two anchor buttons are set by callers.
 */
public class ActivityEditProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 8 of the bindings array, for views found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a new user and bit 0x2 a full invalidate.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView applyAnchorButton;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView emailText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView modifyShowButton;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView sexText;
    @NonNull
    public final TextView signatureText;
    /**
     * Read only in executeBindings; when it is null, all four texts are set to null.
     */
    @Nullable
    private UserInfo mUser;

    public ActivityEditProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 1 to 4 are the user's text views, found by their binding tags.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Nine slots: the root at 0, the four tagged text views and the four views mapped by id.
        this.ageText = (TextView) bindings[6];
        this.applyAnchorButton = (TextView) bindings[8];
        this.avatarImage = (ImageView) bindings[5];
        this.emailText = (TextView) bindings[3];
        // The binding tag that mapBindings used to find this view is dropped once the view is
        // mapped.
        this.emailText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modifyShowButton = (TextView) bindings[7];
        this.nicknameText = (TextView) bindings[1];
        this.nicknameText.setTag(null);
        this.sexText = (TextView) bindings[4];
        this.sexText.setTag(null);
        this.signatureText = (TextView) bindings[2];
        this.signatureText.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Queues the first pass, so the four texts are written even if setUser is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending 0x1. Nothing is lost, because
            // executeBindings treats both bits alike through its 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction onward, since the constructor sets 0x2. It stays true until
            // executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is recognised; any other id returns false and changes nothing.
        if (8 == variableId) {
            setUser((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable UserInfo user) {
        this.mUser = user;
        synchronized (this) {
            // OR keeps a pending 0x2, so a full refresh requested earlier survives setting a user
            // before the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 8 are told first; then requestRebind schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setUser made during the pass sets a fresh
            // bit and asks for another rebind, so the new user is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo user = mUser;
        String nickName = null;
        String signature = null;
        String mail = null;
        String sex = null;
        // The 0x3 mask accepts either bit. Flags 0x1 after setUser and 0x2 after invalidateAll
        // both read the user's getters, while flags 0 skip them.
        if ((dirtyFlags & 0x3L) != 0 && user != null) {
            nickName = user.getNickName();
            signature = user.getSignature();
            mail = user.getMail();
            sex = user.getSexConvert();
        }
        // Kept apart from the getter block so that a null user still writes null into all four
        // views when any bit is set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameText, nickName);
            TextViewBindingAdapter.setText(this.signatureText, signature);
            TextViewBindingAdapter.setText(this.emailText, mail);
            TextViewBindingAdapter.setText(this.sexText, sex);
        }
    }

    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted; any other view, or one with
        // no tag, throws.
        if (!"layout/activity_edit_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditProfileBinding(bindingComponent, view);
    }

    static {
        // Numbering continues after the four tagged views, so slots 5 to 8 match the casts in the
        // constructor.
        sViewsWithIds.put(R.id.avatar_image, 5);
        sViewsWithIds.put(R.id.age_text, 6);
        sViewsWithIds.put(R.id.modify_show_button, 7);
        sViewsWithIds.put(R.id.apply_anchor_button, 8);
    }
}
