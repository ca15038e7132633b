/*
 * Binds the activity_web layout to fields with no data expressions. The constructor uses
 * mapBindings and the static id table to fill a 3-slot array: slot 0 is the root, slot 1 the web
 * view and slot 2 the progress bar. It then marks the binding dirty. executeBindings only clears
 * the dirty flags, so the public web view and progress bar fields are all the class adds.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylaria.abroad.component.R;
import com.tencent.smtt.sdk.WebView;

public class ActivityWebBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final WebView webView;
    /**
     * -1 has every bit set, so the binding reports pending work until executeBindings clears it.
     */
    private long dirtyFlags = -1;

    static {
    	sViewsWithIds = new SparseIntArray();
    	// Each id maps to its slot in the bindings array; slot 0 is reserved for the root, so the
    	// array size given to mapBindings is 3.
    	sViewsWithIds.put(R.id.webview, 1);
    	sViewsWithIds.put(R.id.progress, 2);
    }
    
    public ActivityWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    	super(bindingComponent, root, 0);
    	final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag on the root is only needed while mapping, so it is cleared; setRootTag
        // then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Reports any variable as set without storing it; nothing in this binding reads variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, but no view is updated from them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is "layout/activity_web_0" is accepted; any other tag, null
        // included, throws RuntimeException.
        if (!"layout/activity_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebBinding(bindingComponent, view);
    }
}
