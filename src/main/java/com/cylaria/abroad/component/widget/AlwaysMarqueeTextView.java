/*
 * A text view that keeps its marquee scrolling: every constructor sets marquee ellipsizing, and
 * the view always reports that it has focus.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class AlwaysMarqueeTextView extends AppCompatTextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while focused, so returning true keeps it moving even
        // when another view holds focus.
        return true;
    }

    /**
     * Left empty so that losing window focus does not stop the marquee.
     */
    @Override
    public void dispatchWindowFocusChanged(boolean focused) {

    }
}
