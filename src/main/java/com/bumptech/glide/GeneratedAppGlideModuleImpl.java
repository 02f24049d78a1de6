/*
 * Each override forwards to the single MyAppGlideModule instance held below. The exceptions are
 * the excluded-module set and the request-manager factory, which are fixed here.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.util.GlideRequests;
import com.bramerel.collage.collageimage.photocollage.util.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor makes from the app's MyAppGlideModule (the build runs no
 * annotation processor): Glide applies MyAppGlideModule and hands out GlideRequests, which
 * GlideApp.with casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    /**
     * Glide creates this class by reflection through a constructor that takes a Context.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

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
        // No library modules are excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference matches RequestManagerFactory.build(glide, lifecycle,
        // treeNode, context), so every RequestManager that Glide creates is a GlideRequests.
        return GlideRequests::new;
    }
}
