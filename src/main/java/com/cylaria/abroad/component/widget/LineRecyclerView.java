/*
 * A RecyclerView that draws thin divider lines over its children after they are drawn, using a
 * grid layout manager's span count to decide which lines to draw.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.welraro.sdk.util.DimenUtils;

public class LineRecyclerView extends RecyclerView {

    public LineRecyclerView(Context context) {
        super(context);
    }

    public LineRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int dividerColor = Color.parseColor("#222222");
    private Paint dividerPaint = new Paint();

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    @Override
    protected void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        // The paint is set up again on every draw, so a colour passed to setDividerColor takes
        // effect at the next redraw.
        int strokeWidth = DimenUtils.dp2px(0.5f);
        dividerPaint.setStrokeWidth(strokeWidth);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(dividerColor);
        int childCount = getChildCount();
        // The indexes count visible children, not adapter positions.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // With a grid of 3 spans, children 2, 5 and 8 end a row and get no right line; under
            // any other layout manager every child gets one.
            if (!isLastSpanInRow(i)) {
                drawRightLine(c, childView, dividerPaint);
            }
            // Only the first span-count children get a bottom line; without a grid the count is
            // -1, so no child gets one.
            if (i < getSpanCount()) {
                drawBottomLine(c, childView, dividerPaint);
            }
        }
    }

    private boolean isLastSpanInRow(int i) {
        int itemSpan = getSpanCount();
        // The instanceof check comes first, so the modulo never runs with a span count of -1.
        return getLayoutManager() instanceof GridLayoutManager && (i + 1) % itemSpan == 0;
    }

    private int getSpanCount() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    private void drawBottomLine(Canvas c, View childView, Paint dividerPaint) {
        c.drawLine(childView.getLeft(),
                childView.getBottom(),
                childView.getRight(),
                childView.getBottom(),
                dividerPaint);
    }

    private void drawRightLine(Canvas c, View childView, Paint dividerPaint) {
        // Shifted left by the stroke width so that the centred stroke stays inside the child's
        // right edge.
        c.drawLine(childView.getRight() - dividerPaint.getStrokeWidth(),
                childView.getTop(),
                childView.getRight() - dividerPaint.getStrokeWidth(),
                childView.getBottom(),
                dividerPaint);
    }

}
