// Stand-in for the SVGA player's dynamic content (com.opensource.svgaplayer), which no registry
// serves: it keeps the texts and images meant to replace the keyed layers of an animation.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;

public class SVGADynamicEntity {
    final HashMap<String, String> texts = new HashMap<>();
    final HashMap<String, TextPaint> textPaints = new HashMap<>();
    final HashMap<String, Bitmap> images = new HashMap<>();

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        textPaints.put(forKey, textPaint);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }
}
