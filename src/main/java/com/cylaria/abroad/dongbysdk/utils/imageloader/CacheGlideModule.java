package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.content.Context;

import com.a.a.c.b.a.k;
import com.a.a.f_2;
import com.a.a.g.a.j;
import com.cylaria.abroad.dongbysdk.R;

/**
 * 配置Glide的默认参数，如：缓存大小、缓存路径、图片格式等。
 */
public class CacheGlideModule extends com.a.a.e.a_2{

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Context context, f_2 builder) {

        //内存
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // One eighth of the heap limit, e.g. 256 MB gives 32 MB. The same size is passed to k
        // below. The disk cache is 30 MB (30 * 1024 * 1024 bytes).
        builder.a(new com.a.a.c.b.b.g(memoryCacheSize));

        //磁盘
        builder.a(new com.a.a.c.b.b.f(context, "glide", 30 * 1024 * 1024));

        builder.a(com.a.a.c.b_2.PREFER_RGB_565);

        builder.a(new k(memoryCacheSize));

        j.a(R.id.image_tag);
    }

}
