/*
 * Forwards each of Glide's startup hooks to one CacheGlideModule, so the builder options, the
 * registered components and the manifest-parsing choice all come from it. It also supplies the
 * factory Glide uses whenever it needs a RequestManager for a lifecycle.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.cylaria.abroad.dongbysdk.utils.imageloader.CacheGlideModule;
import com.cylaria.abroad.dongbysdk.utils.imageloader.ImageRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app module Glide looks up by this name at its start (what Glide's annotation processor
 * writes for an app): it applies CacheGlideModule's options and has Glide build the
 * ImageRequestManagers that GlideHelper hands out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * A single instance backs all three forwarded calls.
     */
    private final CacheGlideModule appGlideModule = new CacheGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module that Glide discovers through the manifest is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                // Every manager Glide builds goes through here, so each one is an
                // ImageRequestManager given Glide's own four arguments unchanged.
                return new ImageRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
