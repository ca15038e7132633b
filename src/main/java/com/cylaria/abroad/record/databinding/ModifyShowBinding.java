/*
 * Exposes twelve id-tagged views of a layout with a LinearLayout root as typed fields. They
 * include a card with an icon and description, two image and text pairs, a divider and a confirm
 * button. The static table assigns each id a slot, mapBindings fills a 13-slot array from the root
 * view, and the constructor reads every field from its slot. The class binds no variables, so
 * after construction the views are set directly by callers, and executeBindings only clears the
 * dirty flag.
 */
package com.cylaria.abroad.record.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.record.R;

public class ModifyShowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final CardView showNowCard;
    @NonNull
    public final TextView showNowDescription;
    @NonNull
    public final ImageView showNowIcon;
    @NonNull
    public final TextView title;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView pendingShowImage;
    @NonNull
    public final TextView pendingShowDescription;
    private long mDirtyFlags = -1L;

    static {
        // Ids map to slots 1 through 12 in the order listed. With the root at slot 0, this gives
        // the array size 13 passed to mapBindings.
        sViewsWithIds.put(R.id.title, 1);
        // Field names differ from ids here. showNowParent in slot 2 is read as the CardView
        // showNowCard, and showNow in slot 3 as the ImageView showNowIcon, so match by slot
        // number.
        sViewsWithIds.put(R.id.showNowParent, 2);
        sViewsWithIds.put(R.id.showNow, 3);
        sViewsWithIds.put(R.id.showNowDescription, 4);
        // pendingShow in slot 5 is cast to TextView and stored as pendingShowImage.
        sViewsWithIds.put(R.id.pendingShow, 5);
        sViewsWithIds.put(R.id.pendingShowDescription, 6);
        sViewsWithIds.put(R.id.confirm, 7);
        sViewsWithIds.put(R.id.divider, 8);
        // imageView and textview in slots 9 and 10 become firstImage and firstText. textview2 and
        // imageView2 in slots 11 and 12 become secondText and secondImage.
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.textview, 10);
        sViewsWithIds.put(R.id.textview2, 11);
        sViewsWithIds.put(R.id.imageView2, 12);
    }

    public ModifyShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.confirmButton = (TextView) bindings[7];
        // Typed as plain View, so whatever view class carries R.id.divider is accepted without a
        // cast failure.
        this.divider = (View) bindings[8];
        this.firstImage = (ImageView) bindings[9];
        this.secondImage = (ImageView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker from the root after mapping; bind relies on that marker only
        // before construction.
        this.rootLayout.setTag(null);
        this.pendingShowImage = (TextView) bindings[5];
        this.pendingShowDescription = (TextView) bindings[6];
        this.showNowIcon = (ImageView) bindings[3];
        this.showNowDescription = (TextView) bindings[4];
        this.showNowCard = (CardView) bindings[2];
        this.firstText = (TextView) bindings[10];
        this.secondText = (TextView) bindings[11];
        this.title = (TextView) bindings[1];
        this.setRootTag(root);
        // Called last, after every final field is assigned, so a rebind never sees an unset field.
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
        // Returns true for any id without storing the value. With no variables declared, nothing
        // in a binding pass would read one.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ModifyShowBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // An exact string match on the root's tag; any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/activity_modify_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModifyShowBinding(component, view);
    }
}
