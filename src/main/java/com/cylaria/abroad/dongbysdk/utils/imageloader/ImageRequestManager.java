/*
 * Glide request manager whose builders and stored options are this package's subtypes. as(Class)
 * creates every ImageRequestBuilder, and asBitmap, asDrawable and load cast the base results back
 * to that type, so callers can chain the extended setters. setRequestOptions keeps the stored
 * options as ImageRequestOptions by converting plain ones.
 */
package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 请求管理器，统一使用{@link ImageRequestOptions}和{@link ImageRequestBuilder}
 */
public class ImageRequestManager extends RequestManager{

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // A plain RequestOptions is applied onto a fresh ImageRequestOptions, so its settings are
        // kept while the type changes.
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
        }
    }

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * 生成的对象用于进行链式调用
     */
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> transcodeClass){
        // Every builder is given this manager. The casts in asBitmap, asDrawable and load expect
        // the base methods to build their request through as(Class), which returns an
        // ImageRequestBuilder here.
        return new ImageRequestBuilder<>(glide, ImageRequestManager.this, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>)super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>)super.asDrawable();
    }

    /**
     * The base load starts from a Drawable request, so the result is the builder made by as().
     */
    @Override
    public ImageRequestBuilder<Drawable> load(Object model) {
        return (ImageRequestBuilder<Drawable>)super.load(model);
    }
}
