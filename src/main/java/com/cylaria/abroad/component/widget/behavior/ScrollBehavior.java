/*
 * Slides a CoordinatorLayout child off the bottom while content scrolls forward and brings it back
 * when content scrolls backward, reacting only to vertical nested scrolls. onStartNestedScroll
 * accepts vertical scrolls, onNestedScroll reads the child's tag as its hidden flag, and hide and
 * show flip that tag and animate translationY between 500 pixels and 0 with one shared
 * interpolator.
 */
package com.cylaria.abroad.component.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class ScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private final static Interpolator interpolator = new FastOutSlowInInterpolator();

    private boolean isHidden = false;

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior from
     * a layout_behavior attribute in XML.
     */
    public ScrollBehavior(Context context, AttributeSet attributeSet) {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // A vertical axis makes the behavior accept the nested scroll; for any other axis the base
        // result decides.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // The child's tag holds the hidden state, and a null tag, before any hide or show, counts
        // as shown; the tag must hold nothing but a Boolean or this cast throws.
        Boolean hidden = (Boolean) child.getTag();
        if (hidden == null) {
            hidden = false;
        }

        // Positive dyConsumed means content moved forward, so dyConsumed 12 on a shown child hides
        // it; the hidden check keeps each later scroll step from starting the same animation
        // again.
        if (dyConsumed > 0 && !hidden) {
            hide(child);
        } else if (dyConsumed < 0 && hidden) {
            show(child);
        }
    }

    private void hide(final View child) {
        child.setTag(true);
        ViewCompat.animate(child)
                .translationY(500)
                .setInterpolator(interpolator)
                .withLayer()
                .start();
    }

    private void show(final View child) {
        child.setTag(false);
        ViewCompat.animate(child)
                .translationY(0)
                .setInterpolator(interpolator)
                .withLayer()
                .start();
    }

}
