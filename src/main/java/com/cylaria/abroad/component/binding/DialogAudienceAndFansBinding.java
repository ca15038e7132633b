/*
 * Binds the dialog_audience_and_fans layout: avatar, name, signature and watch-count views, two
 * plain views, a MagicIndicator tab strip and a ViewPager. The constructor maps the view tree into
 * 9 slots, with slot 0 for the root and slots 1 to 8 for the ids in the static table. It casts
 * each slot to its field type and requests a rebind. Nothing is bound from variables, so the
 * dirty-flag methods only track whether executeBindings has run since the last invalidation.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DialogAudienceAndFansBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView signature;
    @NonNull
    public final MagicIndicator tab;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TextView watchCount;
    /**
     * Starts with all bits set, so hasPendingBindings returns true before the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public DialogAudienceAndFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    	super(bindingComponent, root, 0);
    	// 9 is 8 mapped ids plus the root in slot 0; a different size would not match the slot
    	// numbers in the static table.
    	final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done; setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[2];
        this.signature = (TextView) bindings[3];
        // Fields are filled by slot number, not field order: slot 7 is the view with id tab, and
        // slot 8 is the view with id vp, stored as viewPager.
        this.tab = (MagicIndicator) bindings[7];
        this.view4 = (View) bindings[5];
        this.view5 = (View) bindings[6];
        this.viewPager = (ViewPager) bindings[8];
        this.watchCount = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever flags were set with a single dirty bit, then asks for a
                // rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value and returns true without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Swapping the flags to 0 under the lock is the whole effect; no view is touched.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogAudienceAndFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view's tag is exactly
        // "layout/dialog_audience_and_fans_0".
        if (!"layout/dialog_audience_and_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAudienceAndFansBinding(bindingComponent, view);
    }

    static {
        // Assigns slots 1 to 8 in layout id order; the constructor's casts depend on these
        // numbers, so a change here must be matched in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.signature, 3);
        sViewsWithIds.put(R.id.watch_count, 4);
        sViewsWithIds.put(R.id.view4, 5);
        sViewsWithIds.put(R.id.view5, 6);
        sViewsWithIds.put(R.id.tab, 7);
        sViewsWithIds.put(R.id.vp, 8);
    }
}
