/*
 * Looks up the views of the settings layout once and exposes them as fields; no data is bound.
 * mapBindings fills a seven-slot array from the root and the id table, and the constructor casts
 * each slot to its widget type. The dirty flag only records the single empty pass that is pending
 * until executeBindings clears it.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the views of activity_setting. No variable is bound: the language and notification
 * switches, the version text and the password row are set by SettingActivity, and parentLayout
 * takes the account-security row of the share service.
 */
public class ActivitySettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for slots 1 to 6; slot 0 is always the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    public final Switch languageSwitch;
    @NonNull
    public final TextView languageText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView modifyPasswordText;
    @NonNull
    public final Switch notificationSwitch;
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final TextView versionText;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids from the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.languageSwitch = (Switch) bindings[3];
        this.languageText = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is found by binding tag, and that tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.modifyPasswordText = (TextView) bindings[5];
        this.notificationSwitch = (Switch) bindings[4];
        this.parentLayout = (LinearLayout) bindings[1];
        this.versionText = (TextView) bindings[6];
        // Attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; it keeps hasPendingBindings true until the empty pass
            // runs.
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
        // Every id is reported as set, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view is this layout's tagged root.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }

    static {
        // Slot numbers match the casts in the constructor; for example, language_switch goes to
        // slot 3, which is cast to Switch for languageSwitch.
        sViewsWithIds.put(R.id.parent_layout, 1);
        sViewsWithIds.put(R.id.language_text, 2);
        sViewsWithIds.put(R.id.language_switch, 3);
        sViewsWithIds.put(R.id.notification_switch, 4);
        sViewsWithIds.put(R.id.modify_password_text, 5);
        sViewsWithIds.put(R.id.version_text, 6);
    }
}
