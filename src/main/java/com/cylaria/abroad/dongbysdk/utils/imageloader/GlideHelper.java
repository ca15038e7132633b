/*
 * Returns Glide's request manager for a Context or support Fragment, cast to ImageRequestManager;
 * the cast throws ClassCastException unless Glide returns that type.
 */
package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * 封装Glide
 */
public final class GlideHelper {

    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    public static ImageRequestManager with(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }
}
