// Stand-in for the KSYun live streamer's beauty filter (com.ksyun.media.streamer), which no
// registry serves: it supports the grind (smoothing), whiten and ruddy ratios and keeps them;
// nothing is rendered.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyProFilter extends ImgTexFilterBase {

    public ImgBeautyProFilter(GLRender render, Context context) {
    }

    @Override
    public boolean isGrindRatioSupported() {
        return true;
    }

    @Override
    public boolean isWhitenRatioSupported() {
        return true;
    }

    @Override
    public boolean isRuddyRatioSupported() {
        return true;
    }
}
