package com.cylaria.abroad.dongbysdk.utils.imageloader;

import android.support.annotation.CheckResult;

import com.a.a.c.b.h;
import com.a.a.k;
import com.a.a.l;

/**
 * 图片请求构建器，支持{@link ImageRequestOptions}中的扩展参数
 */

public class ImageRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable{

    /**
     * Package-private constructor. Instances come from ImageRequestManager.as, which passes that
     * manager in.
     */
    ImageRequestBuilder(com.a.a.e_2 glide, l requestManager,
        Class<TranscodeType> transcodeClass) {
        super(glide,requestManager, transcodeClass);
    }

    /**
     * If the current options are not ImageRequestOptions, the existing b is first applied to a new
     * ImageRequestOptions, so earlier settings are kept. The extended setting is then added and
     * the result replaces b. The setters below follow the same rule.
     */
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(h diskCacheStrategy){
        if (a() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions) a()).diskCacheStrategy(diskCacheStrategy);
        } else {
            b = new ImageRequestOptions().apply(b).diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean memoryCache){
        if (a() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions) a()).skipMemoryCache(memoryCache);
        } else {
            b = new ImageRequestOptions().apply(b).skipMemoryCache(memoryCache);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> signature(com.a.a.c.h signature){
        if (a() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions) a()).signature(signature);
        } else {
            b = new ImageRequestOptions().apply(b).signature(signature);
        }
        return this;
    }

    /**
     * b must be replaced with the return value, because the options call may return a copy and
     * leave the old object unchanged.
     */
    public ImageRequestBuilder<TranscodeType> skipIfLoaded(){
        if (a() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions) a()).skipIfLoaded();
        } else {
            b = new ImageRequestOptions().apply(b).skipIfLoaded();
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> frameTime(int arg){
        if (a() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions) a()).frameTime(arg);
        } else {
            b = new ImageRequestOptions().apply(b).frameTime(arg);
        }
        return this;
    }

    @CheckResult
    @Override
    public Object clone() {
        return cloneBuilder();
    }

    /**
     * Base copies go through cloneBuilder. That method calls super.b(), not this override, so the
     * two never call each other.
     */
    @CheckResult
    @Override
    public k b() {
        return cloneBuilder();
    }

    @CheckResult
    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        return (ImageRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * The base apply, transition and load methods forward to typed versions that call super. The
     * casts there expect this builder or a copy of it.
     */
    @Override
    public k a(com.a.a.g.f o) {
        return apply(o);
    }

    public ImageRequestBuilder<TranscodeType> apply(com.a.a.g.f o) {
        return (ImageRequestBuilder<TranscodeType>) super.a(o);
    }

    @Override
    public k a(com.a.a.g.e_2 transitionOptions) {
        return transition(transitionOptions);
    }

    public ImageRequestBuilder<TranscodeType> transition(
        com.a.a.g.e_2<TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @Override public k a(Object model) {
        return load(model);
    }

    @Override public k a(String model) {
        return load(model);
    }

    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model);
    }

    public ImageRequestBuilder<TranscodeType> load(String model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model);
    }
}
