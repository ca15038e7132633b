/*
 * An image view that, when inflated from XML, wraps both its image and its background in
 * pressed-state drawables through PressedStateHelper.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cylaria.abroad.component.utils.PressedStateHelper;

public class PressedStateImageView extends AppCompatImageView {

    public PressedStateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        PressedStateHelper.applyImagePressedState(this, attrs);
        // The background is wrapped on its own, separately from the image wrapped just before.
        PressedStateHelper.applyViewPressedState(this, attrs);
    }

}
