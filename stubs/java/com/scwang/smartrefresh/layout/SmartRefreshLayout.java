// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves, under
// the names its callers use. A FrameLayout around one content view (the list): dragging the content
// down from its top past the trigger height refreshes, dragging it up from its end loads more. The
// header and footer come from the default creators; l() ends a refresh, e(delay) a load-more, o()
// starts a refresh, a(bool)/b(bool) allow load-more/refresh, c(bool) is kept for the callers (the
// stand-in never loads more by itself).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.a.e_2;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.d.a_2;
import com.scwang.smartrefresh.layout.d.c_2;

public class SmartRefreshLayout extends FrameLayout implements h, g {

    public interface HeaderCreator {
        e_2 create(Context context, h layout);
    }

    public interface FooterCreator {
        d_2 create(Context context, h layout);
    }

    private static HeaderCreator headerCreator;
    private static FooterCreator footerCreator;

    public static void setDefaultRefreshHeaderCreater(HeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreater(FooterCreator creator) {
        footerCreator = creator;
    }

    private final int trigger = (int) (70 * getResources().getDisplayMetrics().density);
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private View content;
    private e_2 header;
    private d_2 footer;
    private c_2 refreshListener;
    private a_2 loadmoreListener;
    private boolean refreshEnabled = true;
    private boolean loadmoreEnabled = true;
    private boolean autoLoadmore = true;
    private b_2 state = b_2.None;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addParts();
    }

    private void addParts() {
        if (content == null && getChildCount() > 0) content = getChildAt(0);
        if (header == null && headerCreator != null) {
            header = headerCreator.create(getContext(), this);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.TOP));
            header.getView().setVisibility(GONE);
            header.a((g) this, trigger, trigger);
        }
        if (footer == null && footerCreator != null) {
            footer = footerCreator.create(getContext(), this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, trigger, Gravity.BOTTOM));
            footer.getView().setVisibility(GONE);
            footer.a((g) this, trigger, trigger);
        }
    }

    public SmartRefreshLayout a(c_2 listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout a(a_2 listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout a(boolean enabled) {
        loadmoreEnabled = enabled;
        return this;
    }

    public SmartRefreshLayout b(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    public SmartRefreshLayout c(boolean enabled) {
        autoLoadmore = enabled;
        return this;
    }

    /** Starts a refresh as if the content had been pulled down. */
    public boolean o() {
        if (!refreshEnabled || state != b_2.None) return false;
        startRefresh();
        return true;
    }

    public SmartRefreshLayout l() {
        if (state == b_2.Refreshing) {
            // The int that header.a returns is ignored and the header closes at once, unlike
            // SmartRefreshLayout, which waits that many milliseconds after the header finishes
            // before it closes.
            if (header != null) header.a(this, true);
            moveTo(0, b_2.None);
        }
        return this;
    }

    public SmartRefreshLayout e(int delayed) {
        if (state == b_2.Loading) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state != b_2.Loading) return;
                    // The int that footer.a returns is ignored here too, so the footer closes as
                    // soon as the given delay has passed, with no further wait for its finish
                    // animation.
                    if (footer != null) footer.a(SmartRefreshLayout.this, true);
                    moveTo(0, b_2.None);
                }
            }, delayed);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state == b_2.Refreshing || state == b_2.Loading) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshEnabled && !content.canScrollVertically(-1)) return true;
            if (dy < -touchSlop && loadmoreEnabled && !content.canScrollVertically(1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state == b_2.Refreshing || state == b_2.Loading) return false;
        int offset = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (offset > 0 && refreshEnabled) {
                    moveTo(offset, b_2.PullDownToRefresh);
                    if (header != null) header.a(offset / (float) trigger, offset, trigger, trigger);
                } else if (offset < 0 && loadmoreEnabled) {
                    moveTo(offset, b_2.PullUpToLoad);
                    if (footer != null) footer.c(-offset / (float) trigger, -offset, trigger, trigger);
                }
                return true;
            // Release is not animated: moveTo jumps straight to the resting offset, and the
            // header's b and the footer's d (release progress) are never called, unlike
            // SmartRefreshLayout, which springs back and reports that progress.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == b_2.PullDownToRefresh && offset >= trigger) {
                    startRefresh();
                } else if (state == b_2.PullUpToLoad && -offset >= trigger) {
                    moveTo(-trigger, b_2.Loading);
                    if (footer != null) footer.a((h) this, trigger, trigger);
                    if (loadmoreListener != null) loadmoreListener.a(this);
                } else {
                    moveTo(0, b_2.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        moveTo(trigger, b_2.Refreshing);
        if (header != null) header.a((h) this, trigger, trigger);
        if (refreshListener != null) refreshListener.a_(this);
    }

    /** Offsets the content (down for the header, up for the footer) and enters newState. */
    private void moveTo(int offset, b_2 newState) {
        if (content != null) content.setTranslationY(offset);
        if (header != null) {
            header.getView().setVisibility(offset > 0 ? VISIBLE : GONE);
            header.getView().setTranslationY(offset - trigger);
        }
        if (footer != null) {
            footer.getView().setVisibility(offset < 0 ? VISIBLE : GONE);
            footer.getView().setTranslationY(offset + trigger);
        }
        b_2 oldState = state;
        state = newState;
        if (oldState != newState) {
            if (header != null) header.a(this, oldState, newState);
            if (footer != null) footer.a(this, oldState, newState);
        }
    }
}
