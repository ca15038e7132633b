// Stand-in for the WheelPicker widget (com.itheima.wheelpicker), which no registry serves: a view
// that draws a column of items around the selected one; dragging it up or down moves the selection
// one item per row (wrapping round when cyclic) and tells the listener where it stopped.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private int currentPosition;
    private boolean cyclic;
    private boolean atmospheric;
    private boolean curved;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private int visibleItemCount = 7;
    private int itemSpace;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<?> data) {
        this.data.clear();
        this.data.addAll(data);
        currentPosition = Math.max(0, Math.min(currentPosition, this.data.size() - 1));
        invalidate();
    }

    /** A position given before the data is kept until setData clamps it to the list. */
    public void setSelectedItemPosition(int position) {
        currentPosition = Math.max(0, data.isEmpty() ? position : Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Items fade out towards the edges. */
    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    /** Items shrink towards the edges. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        invalidate();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        int height = getHeight() / Math.max(1, visibleItemCount);
        return height > 0 ? height : (int) (paint.getTextSize() * 2) + itemSpace;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        int half = visibleItemCount / 2;
        int rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentPosition + offset;
            if (cyclic) {
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            // Curved only shrinks each row flat, by up to 15% at the outermost rows, unlike the
            // library, which tilts rows with a 3D camera rotation.
            float scale = curved ? 1f - 0.15f * Math.abs(offset) / Math.max(1, half) : 1f;
            canvas.save();
            canvas.scale(scale, scale, getWidth() / 2f, centerY + offset * rowHeight);
            paint.setColor(offset == 0 ? selectedItemTextColor : itemTextColor);
            if (atmospheric && offset != 0) {
                paint.setAlpha(255 - 150 * Math.abs(offset) / Math.max(1, half));
            }
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f,
                    centerY + offset * rowHeight - (paint.descent() + paint.ascent()) / 2, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentPosition;
                return true;
            // The selection follows the finger row by row and stays where the finger lifts: there
            // is no fling or settling animation, and the listener fires on release, unlike the
            // library, which flings with a scroller and reports the item once scrolling ends.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int moved = Math.round((downY - event.getY()) / itemHeight());
                int position = downPosition + moved;
                if (cyclic) {
                    position = ((position % data.size()) + data.size()) % data.size();
                } else {
                    position = Math.max(0, Math.min(position, data.size() - 1));
                }
                currentPosition = position;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onItemSelected(this, data.get(position), position);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
