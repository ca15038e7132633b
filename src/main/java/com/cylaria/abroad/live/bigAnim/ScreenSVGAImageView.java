/*
 * SVGA image view that always measures itself to the full screen width and a height derived from
 * that width, ignoring the parent's specs.
 */
package com.cylaria.abroad.live.bigAnim;

import android.content.Context;
import android.util.AttributeSet;

import com.welraro.sdk.util.DimenUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class ScreenSVGAImageView extends SVGAImageView {

    public ScreenSVGAImageView(Context context) {
        super(context);
    }

    public ScreenSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScreenSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
     * 寬度為屏幕寬度，高度按 16:9 計算並取偶數
     * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = DimenUtils.getScreenWidth();
        // For width 1080, 1.7777778 × 1080 truncates to 1920, which is even and kept. For width
        // 1081 the product truncates to 1921, which is odd and becomes 1922.
        int h = Float.valueOf(1.7777778f * w).intValue();
        if (h % 2 != 0) {
            h += 1;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
