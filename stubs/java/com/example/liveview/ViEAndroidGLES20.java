// Stand-in for the native player's GL render view (com.example.liveview), which no registry
// serves: a black view where the stream would be drawn. It renders nothing, so every device
// supports it.
package com.example.liveview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ViEAndroidGLES20 extends View {
    public ViEAndroidGLES20(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public static boolean IsSupported(Context context) {
        return true;
    }
}
