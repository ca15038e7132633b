// Stand-in for the SVGA player's parsed file (com.opensource.svgaplayer), which no registry
// serves. The stand-in parser decodes nothing, so an entity holds no frames and no images.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SVGAVideoEntity {
    private final HashMap<String, Bitmap> images = new HashMap<>();

    /** The file's images by key. */
    public HashMap<String, Bitmap> getImages() {
        return images;
    }
}
