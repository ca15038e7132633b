/*
 * A text view that, when inflated from XML, gets pressed-state text colour, side drawables and
 * background through PressedStateHelper.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cylaria.abroad.component.utils.PressedStateHelper;

public class PressedStateTextView extends AppCompatTextView {

    public PressedStateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        PressedStateHelper.applyTextPressedState(this, attrs);
        // The background is handled apart from the text colour and side drawables set just before.
        PressedStateHelper.applyViewPressedState(this, attrs);
    }

}
