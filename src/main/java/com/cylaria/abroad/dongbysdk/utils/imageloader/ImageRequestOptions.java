package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;

import com.a.a.c.b.h;
import com.a.a.c.d.a.k;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.i_2;

/**
 * 设置Glide的请求参数，对应{@link ImageRequestBuilder}
 */
public final class ImageRequestOptions extends com.a.a.g.f implements Cloneable{

    /**
     * When j() is true, the change goes to a copy from cloneTyped() and that copy is returned.
     * Otherwise this object is changed and returned. Callers must keep the returned value. The
     * copy's j() must be false, or the recursion never ends. On this class,
     * ImageSizeUtils.applyDefaultSize runs f() then d(int), which is centerCrop then overrideSize
     * at 100 dp.
     */
    @CheckResult
    public ImageRequestOptions skipIfLoaded(){
        ImageRequestOptions requestOptions =this;
        if (j()) {
            requestOptions = cloneTyped().skipIfLoaded();
        }else {
            ImageSizeUtils.applyDefaultSize(requestOptions);
        }
        return requestOptions;
    }

    /**
     * Same copy rule as skipIfLoaded. ImageSizeUtils.applyDimension passes arg to a(int), c(int)
     * and b(int). The overrides here map those to fallback, error and placeholder, so arg is used
     * as one resource id for all three.
     */
    @CheckResult
    public ImageRequestOptions frameTime(int arg){
        ImageRequestOptions requestOptions = this;
        if (j()) {
            requestOptions = cloneTyped().frameTime(arg);
        }else {
            ImageSizeUtils.applyDimension(requestOptions,arg);
        }
        return requestOptions;
    }

    /**
     * Routes Object.clone through cloneTyped so callers get an ImageRequestOptions.
     */
    @Override
    @CheckResult
    public Object clone() {
        return cloneTyped();
    }

    /**
     * Each typed method calls super and casts the result back. The cast expects the base method to
     * return this object or another ImageRequestOptions; anything else throws ClassCastException.
     * These methods must call super and not the same-named override below, or the two would call
     * each other forever.
     */
    @CheckResult
    public final ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    public final ImageRequestOptions diskCacheStrategy(h diskCacheStrategy) {
        return (ImageRequestOptions) super.b(diskCacheStrategy);
    }

    @CheckResult
    public final ImageRequestOptions priority(i_2 priority) {
        return (ImageRequestOptions) super.a(priority);
    }

    @CheckResult
    public final ImageRequestOptions fallback(int resId) {
        return (ImageRequestOptions) super.a(resId);
    }

    @CheckResult
    public final ImageRequestOptions placeholder(int placeholderResId) {
        return (ImageRequestOptions) super.b(placeholderResId);
    }

    @CheckResult
    public final ImageRequestOptions error(int errorResId) {
        return (ImageRequestOptions) super.c(errorResId);
    }

    @CheckResult
    public final ImageRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.a(skipMemoryCache);
    }

    @CheckResult
    public final ImageRequestOptions overrideDimensions(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.a(overrideWidth, overrideHeight);
    }

    @CheckResult
    public final ImageRequestOptions overrideSize(int size) {
        return (ImageRequestOptions) super.d(size);
    }

    @CheckResult
    public final ImageRequestOptions signature(com.a.a.c.h signature) {
        return (ImageRequestOptions) super.b(signature);
    }

    /**
     * Both clone() and the a() override end here, so every copy path gives the subtype.
     */
    @CheckResult
    public final ImageRequestOptions cloneTyped() {
        return (ImageRequestOptions) super.a();
    }

    @CheckResult
    public final <T> ImageRequestOptions set(i<T> option,
        T value) {
        return (ImageRequestOptions) super.a(option, value);
    }

    @CheckResult
    public final ImageRequestOptions decode(Class<?> decodeClass) {
        return (ImageRequestOptions) super.b(decodeClass);
    }

    @CheckResult
    public final ImageRequestOptions format(com.a.a.c.b_2 decodeFormat) {
        return (ImageRequestOptions) super.a(decodeFormat);
    }

    @CheckResult
    public final ImageRequestOptions downsample(k downsampleStrategy) {
        return (ImageRequestOptions) super.a(downsampleStrategy);
    }

    @CheckResult
    public final ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.d();
    }

    @CheckResult
    public final ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.e();
    }

    @CheckResult
    public final ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.f();
    }

    @CheckResult
    public final ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.g();
    }

    @CheckResult
    public final ImageRequestOptions transform(
        m<Bitmap> transformation) {
        return (ImageRequestOptions) super.a(transformation);
    }

    @CheckResult
    public final ImageRequestOptions optionalTransform(
        m<Bitmap> transformation) {
        return (ImageRequestOptions) super.b(transformation);
    }

    @CheckResult
    public final <T> ImageRequestOptions transform(
        Class<T> resourceClass,
        m<T> transformation) {

        return (ImageRequestOptions) super.a(resourceClass, transformation);
    }

    /**
     * The builder and the manager use this to copy plain base options into a new
     * ImageRequestOptions, so earlier settings carry over.
     */
    @CheckResult
    public final ImageRequestOptions apply(com.a.a.g.f o) {
        return (ImageRequestOptions) super.a(o);
    }

    public final ImageRequestOptions lock() {
        return (ImageRequestOptions) super.h();
    }

    public final ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.i();
    }


    /**
     * Each inherited base method is sent to its typed version, so code that holds only the base
     * type still gets ImageRequestOptions back.
     */
    @CheckResult
    @Override
    public com.a.a.g.f a() {
        return cloneTyped();
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    /**
     * a(int), b(int) and c(int) map to fallback, placeholder and error.
     * ImageSizeUtils.applyDimension relies on this mapping.
     */
    @CheckResult
    @Override
    public com.a.a.g.f a(int resId) {
        return fallback(resId);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(int width, int height) {
        return overrideDimensions(width, height);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(com.a.a.c.b_2 decodeFormat) {
        return format(decodeFormat);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(k downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(i option, Object value) {
        return set(option, value);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(m transformation) {
        return transform(transformation);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(com.a.a.g.f options) {
        return apply(options);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(i_2 priority) {
        return priority(priority);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(Class resourceType, m transformation) {
        return transform(resourceType, transformation);
    }

    @CheckResult
    @Override
    public com.a.a.g.f a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @Override
    public com.a.a.g.f b(int placeholderResId) {
        return placeholder(placeholderResId);
    }

    @CheckResult
    @Override
    public com.a.a.g.f b(h strategy) {
        return diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    public com.a.a.g.f b(com.a.a.c.h signature) {
        return signature(signature);
    }

    @CheckResult
    @Override
    public com.a.a.g.f b(m transformation) {
        return optionalTransform(transformation);
    }

    @CheckResult
    @Override
    public com.a.a.g.f b(Class decodeClass) {
        return decode(decodeClass);
    }

    @CheckResult
    @Override
    public com.a.a.g.f c(int errorResId) {
        return error(errorResId);
    }

    @CheckResult
    @Override
    public com.a.a.g.f d() {
        return fitCenter();
    }

    /**
     * d(int) maps to overrideSize and f() to centerCrop. ImageSizeUtils.applyDefaultSize relies on
     * both.
     */
    @CheckResult
    @Override
    public com.a.a.g.f d(int size) {
        return overrideSize(size);
    }

    @CheckResult
    @Override
    public com.a.a.g.f e() {
        return centerInside();
    }

    @CheckResult
    @Override
    public com.a.a.g.f f() {
        return centerCrop();
    }

    @CheckResult
    @Override
    public com.a.a.g.f g() {
        return circleCrop();
    }

    @Override
    public com.a.a.g.f h() {
        return lock();
    }

    @Override
    public com.a.a.g.f i() {
        return autoClone();
    }
}
