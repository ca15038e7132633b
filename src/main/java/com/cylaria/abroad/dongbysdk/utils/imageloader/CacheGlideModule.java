package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.cylaria.abroad.dongbysdk.R;

/**
 * 配置Glide的默认参数，如：缓存大小、缓存路径、图片格式等。
 */
public class CacheGlideModule extends AppGlideModule{

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //内存
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // One eighth of the heap limit, e.g. 256 MB gives 32 MB. The same size is passed to LruBitmapPool
        // below. The disk cache is 30 MB (30 * 1024 * 1024 bytes).
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        //磁盘
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", 30 * 1024 * 1024));

        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));

        ViewTarget.setTagId(R.id.image_tag);
    }

}
