/*
 * An image span that centres its drawable vertically on the text around it instead of sitting on
 * the bottom. getSize stretches the line's font metrics around the drawable, and draw places the
 * drawable at the midpoint between the text's ascent and descent. The drawable used for drawing is
 * held through a soft reference and fetched again from getDrawable if the reference was cleared.
 */
package com.cylaria.abroad.component.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.SoftReference;

/**
 * Custom Image Class
 */

public class SoftImageSpan extends ImageSpan {

    public SoftImageSpan(Drawable b) {
        super(b, ALIGN_BOTTOM);
    }

    private SoftReference<Drawable> cachedDrawable;

    public Drawable getCachedDrawable() {
        Drawable drawable = null;
        // If the reference was cleared under memory pressure, getDrawable is called again and a
        // new reference is stored.
        if (cachedDrawable != null) drawable = cachedDrawable.get();
        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new SoftReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a drawable 40 px high with a font 48 px high gives top = 20 - 12 = 8 and
            // bottom = 20 + 16 = 36, so the line gets ascent -36 and descent 8.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 3;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;

        }
        // The width is the right edge of the bounds, so the drawable's bounds must be set before
        // it is measured.
        return rect.right;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        SoftImageSpan spanImg = SoftImageSpan.this;
        Drawable b = spanImg.getCachedDrawable();
        canvas.save();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the drawable on the text's midline. With y 100, ascent -40 and descent 10, the
        // midline is 85, so a 40 px drawable is moved to 65 and spans 65 to 105.
        int transY = (int) ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
