// Stand-in for aitangba SwipeBack's SwipeBackActivity (com.aitangba.swipeback), which no registry
// serves, under the name its callers use: while isSwipeBackEnabled(), a drag that starts at the
// left edge and ends past a third of the width finishes the activity.
package com.aitangba.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.WindowManager;

public class d_2 extends AppCompatActivity {
    private boolean fromEdge;
    private float startX;

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** Whether the screen shows a title bar; the stand-in's gesture does not depend on it. */
    public boolean hasTitleBar() {
        return true;
    }

    /** Whether the status bar is drawn over the content; when true the window is made translucent. */
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = ev.getX();
                fromEdge = startX < edge;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && fromEdge) {
                fromEdge = false;
                if (ev.getX() - startX > getWindow().getDecorView().getWidth() / 3f) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
