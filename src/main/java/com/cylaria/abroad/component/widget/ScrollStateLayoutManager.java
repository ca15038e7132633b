/*
 * A LinearLayoutManager that passes every scroll state change to an optional listener. The
 * listener is set by one constructor or by setStateListener. The other constructors leave it null,
 * and then only the standard behaviour runs.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class ScrollStateLayoutManager extends LinearLayoutManager {

    public interface ScrollStateListener {
        void onStateChanged(int state);
    }

    public ScrollStateLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollStateLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollStateLayoutManager(Context context, ScrollStateListener listener) {
        super(context);
        this.stateListener = listener;
    }

    public ScrollStateLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Runs after super, so the layout manager has handled the change before the listener sees
        // it; with no listener nothing extra happens.
        if (stateListener != null) stateListener.onStateChanged(state);
    }

    private ScrollStateListener stateListener;

    public void setStateListener(ScrollStateListener listener) {
        // Replaces any earlier listener; passing null stops the notifications.
        this.stateListener = listener;
    }
}
