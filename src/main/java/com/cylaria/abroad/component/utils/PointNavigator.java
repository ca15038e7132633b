/*
 * Custom View that draws a horizontal row of equal dots centered in its bounds. It marks the
 * selected position with a capsule, a rounded rectangle of dp2px(12) by dp2px(5) drawn over that
 * dot in the same circleColor. calculatePoints lays out the centers on layout and when the radius
 * or spacing changes. b(int) sets the selection and redraws, and the interface's other methods are
 * empty.
 */
package com.cylaria.abroad.component.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.welraro.sdk.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class PointNavigator extends View implements net.lucode.hackware.magicindicator.a.a_2 {
    /**
     * Reused for every draw. Only its position changes; its width and height stay as set in the
     * constructor.
     */
    private RectF rect;
    private List<PointF> points = new ArrayList<>();// 坐标点
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int circleCount; // 总数
    private int currentIndex; // 当前选中项

    private int radius; // 半径
    private int circleSpacing; // 圆间距
    private int circleColor = Color.WHITE; // 圆颜色

    public PointNavigator(Context context) {
        super(context);
        radius = net.lucode.hackware.magicindicator.buildins.b_2.a(context, 3);
        rect = new RectF(0, 0, DimenUtils.dp2px(12), DimenUtils.dp2px(5));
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
            // Example: width 80, radius 4, spacing 8 and four dots give a total of 56. The first
            // center is (80-56)/2+4 = 16, then 32, 48 and 64, leaving 12 px on each side.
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
        drawSelectedPoint(canvas);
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

    private void drawSelectedPoint(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // Uses the same color as the normal dots, so the selection shows only through its wider
        // shape.
        paint.setColor(circleColor);
        // An index outside the current points draws no capsule instead of failing.
        if (points.size() > 0 && currentIndex < points.size()) {
            PointF point = points.get(currentIndex);
            // Recenters the rectangle on the dot using its own width and height. Example: a 24x10
            // rect at (50,20) becomes (38,15)-(62,25).
            rect.set(point.x - rect.width() / 2, point.y - rect.height() / 2,
                    point.x + rect.width() / 2, point.y + rect.height() / 2);
            // A corner radius of half the height rounds the short ends fully into a capsule.
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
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

    public int getRadius() {
        return radius;
    }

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
     * Stores the count only. This class has no refresh(), so the centers are rebuilt on the next
     * layout or after setRadius or setCircleSpacing.
     */
    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }
}
