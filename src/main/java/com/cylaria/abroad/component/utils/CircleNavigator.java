/*
 * Custom View that draws a horizontal row of equal filled dots centered in its bounds, with one
 * dot repainted in selectedColor. calculatePoints lays out the centers from circleCount, radius
 * and circleSpacing. It runs on layout, in refresh, and when the radius or spacing changes. b(int)
 * moves the selection and invalidates, and the interface's other methods do nothing.
 */
package com.cylaria.abroad.component.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CircleNavigator extends View implements net.lucode.hackware.magicindicator.a.a_2 {
    /**
     * Dot centers from the last calculatePoints call. onDraw reads only these, not circleCount.
     */
    private List<PointF> points = new ArrayList<>();// 坐标点
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int circleCount; // 总数
    private int currentIndex; // 当前选中项

    private int radius; // 半径
    private int circleSpacing; // 圆间距
    private int circleColor = Color.WHITE; // 圆颜色
    /**
     * Defaults to 0, which is transparent, so the selected dot is invisible over the normal one
     * until setSelectedColor is called.
     */
    private int selectedColor;

    public CircleNavigator(Context context) {
        super(context);
        radius = net.lucode.hackware.magicindicator.buildins.b_2.a(context, 3);
        circleSpacing = net.lucode.hackware.magicindicator.buildins.b_2.a(context, 8);
    }

    @Override
    public void a(int index, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int index) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        calculatePoints();
    }

    private void calculatePoints() {
        points.clear();
        if (circleCount > 0) {
            // 每个圆点圆心的y值
            int pointY = getHeight() / 2;
            // 总宽度
            final int totalWidth = radius * 2 * circleCount + (circleCount - 1) * circleSpacing;
            int diameter = radius * 2;
            int spacing = diameter + circleSpacing;
            // Example: width 100, radius 6, spacing 16 and three dots give a total of 68. The
            // first center is (100-68)/2+6 = 22, then 50 and 78, leaving 16 px on each side.
            int pointX = (getWidth() - totalWidth) / 2 + radius;
            for (int i = 0; i < circleCount; i++) {
                PointF point = new PointF(pointX, pointY);
                points.add(point);
                pointX += spacing;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawNormalCircles(canvas);
        drawSelectedCircle(canvas);
    }

    private void drawNormalCircles(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        int size = points.size();
        for (int i = 0; i < size; i++) {
            PointF point = points.get(i);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }

    private void drawSelectedCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        if (points.size() > 0) {
            // Expects currentIndex to index an existing point.
            PointF point = points.get(currentIndex);
            // Uses the same radius and vertical center as the normal dots, so the selected color
            // covers one of them.
            canvas.drawCircle(point.x, getHeight() / 2, radius, paint);
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    /**
     * Call after setCircleCount; rebuilds the centers from the current size and redraws.
     */
    public void refresh() {
        calculatePoints();
        invalidate();
    }

    @Override
    public void b(int index) {
        currentIndex = index;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Changing the radius or spacing rebuilds the centers at once, using the current width and
     * height.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        calculatePoints();
        invalidate();
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        calculatePoints();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCircleCount() {
        return circleCount;
    }

    /**
     * Stores the count only; the centers are not rebuilt until the next layout or refresh().
     */
    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }
}
