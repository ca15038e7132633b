// Stand-in for the SVGA player's playback callback (com.opensource.svgaplayer), which no registry
// serves. The stand-in view calls onFinished only: it has no frames to step through or repeat.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
