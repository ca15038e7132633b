package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 封装Glide
 */
public final class GlideHelper {

    /**
     * Both casts expect the library to return an ImageRequestManager; any other type throws
     * ClassCastException.
     */
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) com.a.a.e_2.b(context);
    }

    public static ImageRequestManager with(Fragment fragment) {
        return (ImageRequestManager) com.a.a.e_2.a(fragment);
    }
}
