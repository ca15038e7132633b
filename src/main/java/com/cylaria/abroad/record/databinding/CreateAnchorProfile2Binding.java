/*
 * Gives typed access to the views of the activity_create_anchor_profile2 layout, a form of edit
 * fields, icons, selectors and tip texts, and binds no data. The constructor has mapBindings fill
 * a 22-slot array, with the root LinearLayout in slot 0 and the 21 ids listed in VIEW_ID_MAP in
 * slots 1 to 21, then casts each slot into a public field. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty flag under the object lock: invalidateAll sets it,
 * executeBindings clears it, and no view is ever written.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.record.R;

public class CreateAnchorProfile2Binding extends ViewDataBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Each id's slot is the array index its field reads in the constructor; for example
     * R.id.bankParent maps to 8, which becomes bankParentLayout.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    public final EditText bankEdit;

    public final ConstraintLayout bankParentLayout;

    public final EditText bankTipsEdit;

    public final ImageView faceIcon;

    public final EditText idEdit;

    public final ImageView idIcon;

    public final ImageView idIconBackground;

    public final EditText idTipsEdit;

    private final LinearLayout mboundView0;

    public final ConstraintLayout provinceCityParent;

    public final EditText remarkEdit;

    public final TextView selectedBank;

    public final TextView selectedFamily;

    public final TextView selectedProvinceCity;

    public final TextView textView15;

    public final TextView textView18;

    public final TextView textView19;

    public final TextView tips;

    public final TextView tipsFace;

    public final View view10;

    public final View view11;

    public final View view9;

    /**
     * All bits set at start so a binding is pending until the first executeBindings; later only
     * bit 1 is ever set.
     */
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.selectedFamily, 1);
        VIEW_ID_MAP.put(R.id.id, 2);
        VIEW_ID_MAP.put(R.id.idTips, 3);
        VIEW_ID_MAP.put(R.id.view9, 4);
        VIEW_ID_MAP.put(R.id.bank, 5);
        VIEW_ID_MAP.put(R.id.bankTips, 6);
        VIEW_ID_MAP.put(R.id.view10, 7);
        VIEW_ID_MAP.put(R.id.bankParent, 8);
        VIEW_ID_MAP.put(R.id.selected_bank, 9);
        VIEW_ID_MAP.put(R.id.view11, 10);
        VIEW_ID_MAP.put(R.id.provinceCityParent, 11);
        VIEW_ID_MAP.put(R.id.selected_province_city, 12);
        VIEW_ID_MAP.put(R.id.textView15, 13);
        VIEW_ID_MAP.put(R.id.remark, 14);
        VIEW_ID_MAP.put(R.id.textView18, 15);
        VIEW_ID_MAP.put(R.id.tips, 16);
        VIEW_ID_MAP.put(R.id.id_icon, 17);
        VIEW_ID_MAP.put(R.id.id_icon_background, 18);
        VIEW_ID_MAP.put(R.id.textView19, 19);
        VIEW_ID_MAP.put(R.id.tips_face, 20);
        VIEW_ID_MAP.put(R.id.face_icon, 21);
    }

    public CreateAnchorProfile2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 22 slots: index 0 for the root and one each for the 21 mapped ids. Reordering
        // VIEW_ID_MAP without updating the indices below would cast the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, INCLUDES, VIEW_ID_MAP);
        // Several field names differ from their ids: bankEdit comes from R.id.bank, bankTipsEdit
        // from R.id.bankTips, idEdit from R.id.id, idTipsEdit from R.id.idTips, remarkEdit from
        // R.id.remark and bankParentLayout from R.id.bankParent.
        this.bankEdit = (EditText) bindings[5];
        this.bankParentLayout = (ConstraintLayout) bindings[8];
        this.bankTipsEdit = (EditText) bindings[6];
        this.faceIcon = (ImageView) bindings[21];
        this.idEdit = (EditText) bindings[2];
        this.idIcon = (ImageView) bindings[17];
        this.idIconBackground = (ImageView) bindings[18];
        this.idTipsEdit = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root once it has been mapped; setRootTag below then
        // links this binding to the root.
        this.mboundView0.setTag(null);
        this.provinceCityParent = (ConstraintLayout) bindings[11];
        this.remarkEdit = (EditText) bindings[14];
        this.selectedBank = (TextView) bindings[9];
        this.selectedFamily = (TextView) bindings[1];
        this.selectedProvinceCity = (TextView) bindings[12];
        this.textView15 = (TextView) bindings[13];
        this.textView18 = (TextView) bindings[15];
        this.textView19 = (TextView) bindings[19];
        this.tips = (TextView) bindings[16];
        this.tipsFace = (TextView) bindings[20];
        this.view10 = (View) bindings[7];
        this.view11 = (View) bindings[10];
        this.view9 = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one flag under the lock before requestRebind, so hasPendingBindings reports true
     * until the scheduled executeBindings runs.
     */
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
        // Reports success for every id even though no variable exists here and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observable local fields, so no field change can
        // trigger a rebind.
        return false;
    }

    /**
     * Only swaps the flag to zero under the lock; the layout binds no expressions, so there is
     * nothing to apply.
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
    public static CreateAnchorProfile2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker passes; a null or foreign tag raises a
        // RuntimeException naming that tag.
        if (!"layout/activity_create_anchor_profile2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreateAnchorProfile2Binding(bindingComponent, view);
    }
}
