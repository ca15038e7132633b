/*
 * Keeps the child whose android:id matches this behavior's XML pinned directly above a target view
 * named by the Follow_target attribute. It also slides the target down out of place or back to 0
 * on vertical touch scrolls or on NameEvent posts from EventBus. layoutDependsOn records both
 * views, onDependentViewChanged moves the child whenever the target moves, and show and hide
 * animate the target's translationY while posting CountEvent(1) or CountEvent(2). state stops
 * repeated requests in the same direction.
 */
package com.cylaria.abroad.component.widget.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.event.CountEvent;
import com.cylaria.abroad.component.event.NameEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SlideBehavior extends CoordinatorLayout.Behavior {

    private View targetView, slideView;
    private int targetId, slideViewId;

    private boolean targetFound = false;

    private final GestureDetector gestureDetector;
    private int state = 0;//0未纪录，1展开，2隐藏
    long lastTime = 0;

    public SlideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // slideViewId is the android:id from the child's XML attributes, or 0 when none is set,
        // and later callbacks use it to pick out the following child.
        slideViewId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Follow);
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attrId = typedArray.getIndex(i);
            // Only the Follow_target attribute is read; when it is absent targetId keeps its
            // default 0.
            if (typedArray.getIndex(i) == R.styleable.Follow_target) {
                targetId = typedArray.getResourceId(attrId, -1);
            }
        }
        typedArray.recycle();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes gestureDetector.onTouchEvent report the
                // gesture as handled, so the rest of it keeps arriving through onTouchEvent.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current finger position, so it is positive
                // when the finger moves up: 15 shows the target, -15 hides it, and 8 falls under
                // the 10 pixel threshold and does nothing.
                if (Math.abs(distanceY) > 10) {
                    if (distanceY > 0) {
                        show(300);
                    } else {
                        hide(300);
                    }
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void receiverEvent(NameEvent event){
        // The two fixed names show or hide the target; any other NameEvent only re-pins slideView
        // directly above the target, and only once both views are known.
        if (event.name.equals("GiftGamePanelSlideEvent.SHOW")){
            show(300);
        }else if (event.name.equals("GiftGamePanelSlideEvent.HIDE")){
            hide(300);
        }else {
            if (slideView == null || targetView == null){
                return;
            }
            slideView.setY(targetView.getY() - slideView.getHeight());
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Moves only the view whose id matches slideViewId, and not while its tag is true; a
        // target at y 1800 and a child 120 tall put the child at y 1680. Returning true tells
        // CoordinatorLayout the child changed.
        if (child.getId() == slideViewId) {
            Boolean hidden = (Boolean) child.getTag();
            if (hidden == null || !hidden)
                child.setY(dependency.getY() - child.getHeight());
        }
        return true;
    }

    private synchronized void show(int duration) {
        // show and hide do nothing while the target is disabled, and state then blocks a second
        // request in the same direction from posting another CountEvent.
        if (targetView != null && !targetView.isEnabled())
            return;

        if (state == 1)
            return;

        // Animates only from a moved position back to 0, such as from translationY 300 after a
        // hide to 0 over duration milliseconds; state changes only inside this branch, so a call
        // with no target or no offset leaves it as it was.
        if (targetView != null && targetView.getTranslationY() != 0) {
            state = 1;
            EventBus.getDefault().post(new CountEvent(1));
            ViewCompat.animate(targetView)
                    .translationY(0)
                    .setDuration(duration)
                    .start();
        }
    }

    private synchronized void hide(int duration) {
        if (targetView != null && !targetView.isEnabled())
            return;

        if (state == 2)
            return;

        // Hiding starts only from translationY 0 and moves the target down by its own height, so a
        // target 300 pixels tall ends at translationY 300.
        if (targetView != null && targetView.getTranslationY() == 0) {
            state = 2;
            EventBus.getDefault().post(new CountEvent(2));
            ViewCompat.animate(targetView)
                    .translationY(targetView.getHeight())
                    .setDuration(duration)
                    .start();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

        // CoordinatorLayout calls this for each child and candidate dependency, so the attach
        // listener is added only when a different child appears, tying EventBus registration to
        // that child being attached to a window.
        if (child.getId() == slideViewId) {
            // 跟随目标移动的view
            if (slideView != child) {
                child.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!EventBus.getDefault().isRegistered(SlideBehavior.this)) {
                            EventBus.getDefault().register(SlideBehavior.this);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        EventBus.getDefault().unregister(SlideBehavior.this);
                    }
                });
            }
            slideView = child;
        }

        // Set when this dependency has targetId, and kept while other views are queried, so show
        // and hide always find the target.
        if (dependency.getId() == targetId) {
            targetView = dependency;

            if (!targetFound) {
                targetFound = true;
            }
        }

        // Returning true only for the target makes it the single dependency that triggers
        // onDependentViewChanged.
        if (dependency.getId() != targetId) {
            return false;
        }

        return true;
    }

    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // Every touch event on the child passes through gestureDetector, whose result becomes this
        // method's result.
        return gestureDetector.onTouchEvent(ev);
    }

}
