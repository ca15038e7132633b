/*
 * Full-screen overlay that hosts the shared AnimationPlayer WebView. It attaches the singleton
 * when constructed and again whenever an animation starts. It shows itself when an animation
 * starts, and hides and detaches the player when it ends. Touches are never consumed, so they fall
 * through to the views below.
 */
package com.cylaria.abroad.live.bigAnim;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AnimationLayout extends FrameLayout implements AnimationPlayer.AnimationListener {

    private AnimationPlayer player;

    public AnimationLayout(@NonNull Context context) {
        super(context);
        attachPlayer();
    }

    public AnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachPlayer();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the layout always takes the full display width
        // and height in pixels.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeAllViews();
    }
    /**
     * The player is a process-wide singleton and can only have one parent, so it is added only
     * when it has none. This layout then replaces any earlier layout listener.
     */
    private void attachPlayer() {
        if (player == null) {
            player = AnimationPlayer.getInstance(getContext());
        }
        if (player.getParent() == null) {
            addView(player);
        }
        player.setListerForLayout(this);
    }

    /**
     * 销毁控件释放Webview资源
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.removeAllViews();
            // The listener is cleared only if this layout is still the registered one, so a newer
            // layout's registration survives.
            player.removeLayoutListener(this);
            removeAllViews();
        }
    }

    @Override
    public void onAnimationEnd() {
        // Removing the player from this layout lets another AnimationLayout attach it on the next
        // start.
        AnimationLayout.this.setVisibility(GONE);
        if (player != null) {
            removeView(player);
            player.removeAllViews();
        }
    }

    @Override
    public void onAnimationStart() {
        AnimationLayout.this.setVisibility(VISIBLE);
        attachPlayer();
    }
}
