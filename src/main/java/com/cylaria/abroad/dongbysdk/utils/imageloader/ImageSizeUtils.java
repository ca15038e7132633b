/*
 * Shared request defaults: a 100 dp center-cropped square size, and one resource id used for the
 * placeholder, error and fallback images.
 */
package com.cylaria.abroad.dongbysdk.utils.imageloader;

import com.bumptech.glide.request.RequestOptions;
import com.welraro.sdk.util.DimenUtils;

/**
 * 图片加载相关工具
 */

public class ImageSizeUtils {

    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int DEFAULT_SIZE = DimenUtils.dp2px(100.0F);

    public static void applyDefaultSize(RequestOptions options){
        options.centerCrop().override(DEFAULT_SIZE);
    }

    public static void applyDefaultImage(RequestOptions options,int resId){
        options.fallback(resId).error(resId).placeholder(resId);
    }
}
