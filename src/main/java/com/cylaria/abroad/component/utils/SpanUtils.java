/*
 * Each append stores in start the index where its piece begins. Every setter then spans from start
 * to the current end, so it styles only the last piece, and several setters can stack on that
 * piece.
 */
package com.cylaria.abroad.component.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.cylaria.abroad.component.widget.SoftImageSpan;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;

/**
 * Builds styled text piece by piece: each setter styles the text appended last. Image alignment 2
 * centres the image on the line; any other value aligns it to the bottom.
 */
public class SpanUtils {
    private static final int ALIGN_CENTER = 2;

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Example: append("Hi") leaves start at 0; append(" all") sets it to 2, and setBold then
     * covers characters 2 to 6.
     */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils appendImage(Drawable drawable, int align) {
        start = builder.length();
        // Three placeholder characters that the ImageSpan replaces when drawn; they still count in
        // the length and in the text.
        builder.append("img");
        ImageSpan span = align == ALIGN_CENTER ? new SoftImageSpan(drawable) : new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils appendImage(@DrawableRes int resId, int align) {
        Drawable drawable = BaseApplication.getAppComponent().getResources().getDrawable(resId);
        // ImageSpan draws the drawable at its bounds, so without these bounds the image would have
        // no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return appendImage(drawable, align);
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    /**
     * The size is in sp when isSp is true, else in pixels.
     */
    public SpanUtils setFontSize(int size, boolean isSp) {
        // Example: 14 sp at a scaledDensity of 2.0 rounds to 28 pixels.
        return span(isSp ? new AbsoluteSizeSpan(Math.round(size * BaseApplication.getAppComponent().getResources().getDisplayMetrics().scaledDensity))
                : new AbsoluteSizeSpan(size));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpannableStringBuilder create() {
        // Returns the builder itself, not a copy, so appending through this SpanUtils afterwards
        // also changes the returned text.
        return builder;
    }

    /**
     * The whole text in one colour.
     */
    public static CharSequence colorize(String text, int color) {
        return new SpanUtils().append(text).setForegroundColor(color).create();
    }

    /**
     * Before any append, start is 0 and the builder is empty, so the span covers nothing.
     */
    private SpanUtils span(Object what) {
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
