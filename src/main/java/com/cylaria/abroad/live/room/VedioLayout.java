/*
 * Container that sizes itself to the screen width and a 9:16 portrait height, rounded up to an
 * even number, and stretches each child over its whole area.
 */
package com.cylaria.abroad.live.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.welraro.sdk.util.DimenUtils;

public class VedioLayout extends ViewGroup {

    public VedioLayout(Context context) {
        super(context);
    }

    public VedioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is placed at 0,0 and fills the full box.
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DimenUtils.getScreenWidth();
        // 视频录制画面固定 9:16
        int height = Float.valueOf(width * (16f / 9f)).intValue();
        // 高度取偶数
        if (height % 2 != 0) {
            height += 1;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // The specs from the parent are ignored in favour of the fixed size.
        super.onMeasure(widthSpec, heightSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured with the same exact specs as the container.
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

}
