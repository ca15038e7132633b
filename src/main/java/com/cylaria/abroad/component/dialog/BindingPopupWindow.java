/*
 * A PopupWindow base class that inflates a data-binding layout, sizes the popup from that layout,
 * and attaches itself to the last activity in the application's activity list. The constructor
 * runs a fixed sequence: bindActivity, window flags, dismiss wrapping, initBinding, then the
 * subclass's initViews. Event and lifecycle calls go to a shared BaseLifecycleComponent helper.
 * Dismiss listeners set through this class are wrapped in DismissWrapper, so the activity window's
 * alpha is reset to 1 before any caller listener runs.
 */
package com.cylaria.abroad.component.dialog;

import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent;
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.BindingView;

import java.lang.ref.WeakReference;

public abstract class BindingPopupWindow<VM extends ViewDataBinding> extends PopupWindow implements BindingView<VM> {
    protected VM binding;
    private BaseLifecycleComponent<VM> helper = new BaseLifecycleComponent<>();
    /**
     * Set by bindActivity before anything else in the constructor. It is the anchor for
     * showAtGravity and the window whose alpha setBackgroundAlpha changes.
     */
    protected BaseBindingActivity activity;
    // -1 means the size is taken from the layout
    int width = -1;
    int height = -1;
    /**
     * Returns the field rather than PopupWindow's own value. initBinding therefore reads -1 here
     * unless a subclass overrides this method to force a height; getWidth works the same way.
     */
    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Gravity used by showAtGravity; subclasses may change it before showing.
     */
    protected int gravity = Gravity.CENTER;
    public BindingPopupWindow(){
        bindActivity();
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The wrapper is installed with a null listener so that a dismiss restores the window
        // alpha even if no caller listener is ever set.
        super.setOnDismissListener(new DismissWrapper(this, null));
        // This runs inside the base constructor, so an override of isOutsideTouchEnabled cannot
        // depend on subclass fields, which are not yet initialised.
        setOutsideTouchable(isOutsideTouchEnabled());
        initBinding();
        initViews();
    }

    public boolean isOutsideTouchEnabled(){
        return true;
    }

    protected void initBinding(){
        // Inflating against a throwaway FrameLayout with attachToRoot false gives the root real
        // layout params, including margins, without attaching it anywhere. The application context
        // is used, not the activity.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getApp()), getLayoutId(), new FrameLayout(getApp()), false);
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // A layout value is used only when no size was forced. match_parent (-1) and wrap_content
        // (-2) pass through unchanged because the margin step below only touches sizes >= 0.
        height = getHeight()!= -1? getHeight():params.height;
        width = getWidth()!= -1? getWidth():params.width;
        // Margins are subtracted from a pixel size. For example, width 300 with left and right margins
        // of 10 gives 280.
        if(params instanceof ViewGroup.MarginLayoutParams){
            if(height >= 0) height = height - ((ViewGroup.MarginLayoutParams) params).topMargin  - ((ViewGroup.MarginLayoutParams) params).bottomMargin;
            if(width >= 0) width = width - ((ViewGroup.MarginLayoutParams) params).leftMargin - ((ViewGroup.MarginLayoutParams) params).rightMargin;
        }
        setWidth(width);
        setHeight(height);
        setContentView(binding.getRoot());
        // The layout may optionally contain cancel and confirm views, and both only dismiss.
        // initViews runs afterwards and can replace these listeners.
        View cancel = binding.getRoot().findViewById(R.id.cancel);
        if(cancel != null){
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        View confirm = binding.getRoot().findViewById(R.id.confirm);
        if(confirm != null){
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    protected void bindActivity(){
        // Takes the last entry of the application's activity list. The cast throws if that
        // activity is not a BaseBindingActivity, and the popup is then registered as a lifecycle
        // observer of it.
        activity = (BaseBindingActivity) BaseApplication.Companion.getActivities().peekLast();
        activity.addLifecycleObserver(this);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        super.setOnDismissListener(new DismissWrapper(this, listener));
    }

    @Override
    public boolean dispatchEvent(Object event) {
        return helper.dispatchEvent(event);
    }

    public void dispatchLocal(Object o){
        helper.dispatchLocal(o);
    }

    @Override
    public void onNetworkChanged(boolean isConnected, int type){
        helper.onNetworkChanged(isConnected, type);
    }

    /**
     * Shows nothing, with no error, when the activity or its binding root is missing.
     */
    public void showAtGravity(){
        if(isBindingReady())
            showAtLocation(activity.binding.getRoot(), gravity, 0, 0);
    }

    public void showAtAnchor(View anchor){
        showAtAnchorWithOffset(anchor, 0, 0);
    }

    /**
     * Centres the popup horizontally over the anchor and places its bottom edge at the anchor's
     * top. For example, an anchor at x=100, y=500 with width 80 and a popup of 200×150 gives
     * x=100+40-100=40 and y=500-150=350. This uses the stored width and height fields.
     */
    public void showAtAnchorWithOffset(View anchor, int dx, int dy){
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - width / 2 + dx, location[1] - height + dy);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    protected boolean isBindingReady() {
        return activity != null && activity.binding!= null && activity.binding.getRoot() != null;
    }
    /**
     * Changes the alpha of the whole activity window, not only a background, and DismissWrapper
     * sets it back to 1f.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if(activity != null){
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * The context comes from the lifecycle helper, while getApp below returns the application used
     * for inflation.
     */
    public Context getContext(){
        return helper.getContext2();
    }

    public Application getApp(){
        return BaseApplication.getAppComponent();
    }

    public void postEvent(Object object){
        helper.postEvent(object);
    }

    @Override
    public void onStart2() {
        helper.onStart2();
    }

    @Override
    public void onForeground() {
        helper.onForeground();
    }

    @Override
    public void onStop2() {
        helper.onStop2();
    }

    @Override
    public void onInvisible() {
        helper.onInvisible();
    }

    @Override
    public void onDestroyDelegate() {
        helper.onDestroyDelegate();
    }

    @Override
    public void setChunk(MessageReceiver chunk) {
        helper.setChunk(chunk);
    }

    @Override
    public void setActivityRef(WeakReference<BaseBindingActivity<?>> reference) {
        helper.setActivityRef(reference);
    }

    public BaseBindingActivity getActivity(){
        return activity;
    }

    /**
     * Layout inflated by initBinding during construction.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Called last in the constructor, after binding is inflated and the popup sized, but before
     * subclass field initialisers have run.
     */
    public abstract void initViews();

    /**
     * Restores full window alpha first and then chains to the caller's listener, if one was given.
     */
    class DismissWrapper implements OnDismissListener {
        final OnDismissListener dismissListener;
        final BindingPopupWindow owner;

        DismissWrapper(BindingPopupWindow owner, OnDismissListener listener) {
            this.owner = owner;
            dismissListener = listener;
        }

        @Override
        public void onDismiss() {
            owner.setBackgroundAlpha(1f);
            if(dismissListener != null) dismissListener.onDismiss();
        }
    }
}
