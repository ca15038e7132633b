/*
 * Gives one podium place's title, avatar, honor icon, name and value to callers as typed fields;
 * three of these are nested in the star and wealth header binding. The constructor maps a six-slot
 * array, with the root at 0 and the ids from the static table at 1 to 5, and casts each slot to
 * its field. Its own pass only resets the dirty flag, and when it is nested, the containing
 * binding calls invalidateAll, hasPendingBindings and its pass.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

/**
 * Holds the views of one top-three place in include_head_star_wealth. The avatar sits directly in
 * the ConstraintLayout root, whose layout params callers resize.
 */
public class IncludeHeadStarWealthBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Goes from -1 to 0x1 on invalidate and to 0 after a pass; the containing binding reads it
     * through hasPendingBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView honorIcon;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView valueText;

    public IncludeHeadStarWealthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus title, avatar, honor_icon, name and value_text.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[2];
        this.honorIcon = (ImageView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The ConstraintLayout root loses its layout marker once mapped, so binding it again
        // through bind throws.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[4];
        this.title = (TextView) bindings[1];
        this.valueText = (TextView) bindings[5];
        setRootTag(root);
        // When nested, its rebind request is routed through the containing binding, so both are
        // brought up to date together.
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
            // Nonzero means this place still waits for a pass; the containing binding ORs this
            // result with the other two places.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is all a pass does; callers fill the views themselves.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static IncludeHeadStarWealthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged with this layout's marker is accepted; any other tag, including
        // null after a first bind, throws a RuntimeException naming the tag.
        if (!"layout/include_head_star_wealth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeHeadStarWealthBinding(bindingComponent, view);
    }

    static {
        // The slots follow the layout's order: title 1, avatar 2, honor_icon 3, name 4 and
        // value_text 5.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.honor_icon, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.value_text, 5);
    }
}
