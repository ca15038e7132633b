// Stand-in for the native player's renderer factory (com.example.liveview), which no registry
// serves: it makes the stand-in render view.
package com.example.liveview;

import android.content.Context;
import android.util.AttributeSet;

public class ViERenderer {
    public static ViEAndroidGLES20 CreateRenderer(Context context, boolean useOpenGLES2, AttributeSet attrs) {
        return new ViEAndroidGLES20(context, attrs);
    }
}
