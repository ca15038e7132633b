package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.content.Context;
import android.support.annotation.CheckResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片请求构建器，支持{@link ImageRequestOptions}中的扩展参数
 */

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Package-private constructor. Instances come from ImageRequestManager.as, which passes that
     * manager in.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager,
        Class<TranscodeType> transcodeClass, Context context) {
        super(glide,requestManager, transcodeClass, context);
    }

    /**
     * If the current options are not ImageRequestOptions, the existing requestOptions are first
     * applied to a new ImageRequestOptions, so earlier settings are kept. The extended setting is
     * then added and the result replaces requestOptions. The setters below follow the same rule.
     */
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy){
        if (getMutableOptions() instanceof ImageRequestOptions) {
            requestOptions = ((ImageRequestOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean memoryCache){
        if (getMutableOptions() instanceof ImageRequestOptions) {
            requestOptions = ((ImageRequestOptions) getMutableOptions()).skipMemoryCache(memoryCache);
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).skipMemoryCache(memoryCache);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> signature(Key signature){
        if (getMutableOptions() instanceof ImageRequestOptions) {
            requestOptions = ((ImageRequestOptions) getMutableOptions()).signature(signature);
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    /**
     * requestOptions must be replaced with the return value, because the options call may return a
     * copy and leave the old object unchanged.
     */
    public ImageRequestBuilder<TranscodeType> defaultSize(){
        if (getMutableOptions() instanceof ImageRequestOptions) {
            requestOptions = ((ImageRequestOptions) getMutableOptions()).defaultSize();
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).defaultSize();
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> defaultImage(int resId){
        if (getMutableOptions() instanceof ImageRequestOptions) {
            requestOptions = ((ImageRequestOptions) getMutableOptions()).defaultImage(resId);
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).defaultImage(resId);
        }
        return this;
    }

    /**
     * Base copies go through cloneBuilder. That method calls super.clone(), not this override, so
     * the two never call each other.
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return cloneBuilder();
    }

    @CheckResult
    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * The apply, transition and load overrides call super and cast. The casts expect this builder
     * or a copy of it.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> apply(RequestOptions o) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(o);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transition(
        TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }
}
