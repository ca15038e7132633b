/*
 * Binds the layout tagged dialog_wechat_share, which holds two image views, two texts, a divider
 * view and a cancel text, to typed fields. mapBindings fills seven slots from the id table, and
 * the constructor casts each one. Unlike the other bindings here, the root ConstraintLayout is a
 * public field. Nothing is bound to the views; the dirty flag only tracks a pending rebind until
 * executeBindings clears it.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.shareLogin.R;

public class WechatShareDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Ids R.id.WXSceneSession and R.id.WXSceneTimeline take slots 1 and 2, which become
     * sessionShareButton and timelineShareButton.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.WXSceneSession, 1);
        viewIds.put(R.id.WXSceneTimeline, 2);
        viewIds.put(R.id.view6, 3);
        viewIds.put(R.id.cancel, 4);
        viewIds.put(R.id.textView8, 5);
        viewIds.put(R.id.textView9, 6);
    }

    public final TextView cancelButton;
    /**
     * Public, so callers can reach the root layout directly.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView sessionShareButton;
    public final TextView textView8;
    public final TextView textView9;
    public final ImageView timelineShareButton;
    public final View view6;

    /**
     * Starts with every bit set, so the binding counts as pending.
     */
    private long dirtyFlags = -1;

    public WechatShareDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Seven slots: the root at 0 plus six ids.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, includedLayouts, viewIds);
        this.cancelButton = (TextView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's marker tag once it has been read.
        this.rootLayout.setTag(null);
        this.sessionShareButton = (ImageView) bindings[1];
        this.textView8 = (TextView) bindings[5];
        this.textView9 = (TextView) bindings[6];
        this.timelineShareButton = (ImageView) bindings[2];
        this.view6 = (View) bindings[3];
        // Ties this binding to the root view before a rebind is requested.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag ever set.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind for a field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flag; no view is updated.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static WechatShareDialogBinding bindView(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws with the found tag when the view was not inflated from this layout.
        if (!"layout/dialog_wechat_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WechatShareDialogBinding(bindingComponent, view);
    }
}
