package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.k;
import com.a.a.l;

/**
 * 请求管理器，统一使用{@link ImageRequestOptions}和{@link ImageRequestBuilder}
 */
public class ImageRequestManager extends l{

    /**
     * Base as and load calls are forwarded to the typed versions, so callers holding the base type
     * still get ImageRequestBuilder.
     */
    @Override public k a(Class transcodeClass) {
        return as(transcodeClass);
    }

    @Override public k a(Object model) {
        return load(model);
    }

    /**
     * Any options stored through here are ImageRequestOptions. Other types are applied to a new
     * one first, so the extended setters can work on them.
     */
    @Override
    protected void a(@NonNull com.a.a.g.f requestOptions) {
        if (requestOptions instanceof ImageRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new ImageRequestOptions().apply(requestOptions));
        }
    }

    public ImageRequestManager(com.a.a.e_2 glide, h lifecycle, m treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * 生成的对象用于进行链式调用
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> transcodeClass){
        // Every builder is given this manager. The casts in asBitmap, asDrawable and load expect
        // the base methods to build their request through a(Class), which returns an
        // ImageRequestBuilder here.
        return new ImageRequestBuilder<>(a, ImageRequestManager.this, transcodeClass);
    }

    @Override public k f() {
        return asBitmap();
    }

    @Override public k g() {
        return asDrawable();
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>)super.f();
    }

    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>)super.g();
    }

    public ImageRequestBuilder<Drawable> load(Object model) {
        return (ImageRequestBuilder<Drawable>)super.a(model);
    }
}
