package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 设置Glide的请求参数，对应{@link ImageRequestBuilder}
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable{

    /**
     * When isAutoCloneEnabled() is true, the change goes to a copy from cloneTyped() and that copy
     * is returned. Otherwise this object is changed and returned. Callers must keep the returned
     * value. The copy's isAutoCloneEnabled() must be false, or the recursion never ends.
     * ImageSizeUtils.applyDefaultSize runs centerCrop, then override at 100 dp.
     */
    @CheckResult
    public ImageRequestOptions defaultSize(){
        ImageRequestOptions requestOptions =this;
        if (isAutoCloneEnabled()) {
            requestOptions = cloneTyped().defaultSize();
        }else {
            ImageSizeUtils.applyDefaultSize(requestOptions);
        }
        return requestOptions;
    }

    /**
     * Same copy rule as defaultSize. ImageSizeUtils.applyDefaultImage passes resId to fallback, error
     * and placeholder, so it is used as one resource id for all three.
     */
    @CheckResult
    public ImageRequestOptions defaultImage(int resId){
        ImageRequestOptions requestOptions = this;
        if (isAutoCloneEnabled()) {
            requestOptions = cloneTyped().defaultImage(resId);
        }else {
            ImageSizeUtils.applyDefaultImage(requestOptions,resId);
        }
        return requestOptions;
    }

    /**
     * Routes clone through cloneTyped so callers get an ImageRequestOptions.
     */
    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        return cloneTyped();
    }

    /**
     * Each typed method calls super and casts the result back. The cast expects the base method to
     * return this object or another ImageRequestOptions; anything else throws ClassCastException.
     * These methods must call super, or they would call themselves forever.
     */
    @CheckResult
    public final ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public final ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    public final ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @CheckResult
    public final ImageRequestOptions fallback(int resId) {
        return (ImageRequestOptions) super.fallback(resId);
    }

    @CheckResult
    public final ImageRequestOptions placeholder(int placeholderResId) {
        return (ImageRequestOptions) super.placeholder(placeholderResId);
    }

    @CheckResult
    public final ImageRequestOptions error(int errorResId) {
        return (ImageRequestOptions) super.error(errorResId);
    }

    @CheckResult
    public final ImageRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    public final ImageRequestOptions overrideDimensions(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @CheckResult
    public final ImageRequestOptions overrideSize(int size) {
        return (ImageRequestOptions) super.override(size);
    }

    @CheckResult
    public final ImageRequestOptions signature(Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }

    /**
     * clone() ends here, so every copy path gives the subtype.
     */
    @CheckResult
    public final ImageRequestOptions cloneTyped() {
        return (ImageRequestOptions) super.clone();
    }

    @CheckResult
    public final <T> ImageRequestOptions set(Option<T> option,
        T value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @CheckResult
    public final ImageRequestOptions decode(Class<?> decodeClass) {
        return (ImageRequestOptions) super.decode(decodeClass);
    }

    @CheckResult
    public final ImageRequestOptions format(DecodeFormat decodeFormat) {
        return (ImageRequestOptions) super.format(decodeFormat);
    }

    @CheckResult
    public final ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @CheckResult
    public final ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @CheckResult
    public final ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @CheckResult
    public final ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @CheckResult
    public final ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @CheckResult
    public final ImageRequestOptions transform(
        Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @CheckResult
    public final ImageRequestOptions optionalTransform(
        Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    public final <T> ImageRequestOptions transform(
        Class<T> resourceClass,
        Transformation<T> transformation) {

        return (ImageRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * The builder and the manager use this to copy plain base options into a new
     * ImageRequestOptions, so earlier settings carry over.
     */
    @CheckResult
    public final ImageRequestOptions apply(RequestOptions o) {
        return (ImageRequestOptions) super.apply(o);
    }

    public final ImageRequestOptions lock() {
        return (ImageRequestOptions) super.lock();
    }

    public final ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }
}
