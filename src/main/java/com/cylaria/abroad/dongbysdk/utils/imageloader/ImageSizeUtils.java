package com.cylaria.abroad.dongbysdk.utils.imageloader;

import com.welraro.sdk.utils.DimenUtils;

/**
 * 图片加载相关工具
 */

public class ImageSizeUtils {

    private static final int DEFAULT_SIZE = DimenUtils.dpToPx(100.0F);

    /**
     * On ImageRequestOptions this is centerCrop, then overrideSize at 100 dp.
     */
    public static void applyDefaultSize(com.a.a.g.f options){
        options.f().d(DEFAULT_SIZE);
    }

    /**
     * On ImageRequestOptions this sets fallback, error and placeholder to one resource id.
     */
    public static void applyDimension(com.a.a.g.f options,int dimension){
        options.a(dimension).c(dimension).b(dimension);
    }
}
