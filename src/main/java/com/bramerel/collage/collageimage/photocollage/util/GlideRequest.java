/*
 * RequestBuilder subclass that re-declares chainable calls so they return GlideRequest with the
 * same TranscodeType. Typed chains such as GlideApp.with(ctx).load(url).diskCacheStrategy(...)
 * therefore keep this type to the end. Most overrides cast the parent's result. thumbnail,
 * transition, addListener and the Object, String and Uri load overloads instead call the parent
 * and return this, which gives the same object without a cast. GlideRequests.as creates the
 * instances and passes in its own Glide, manager and context.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * {@link RequestBuilder} whose chained calls return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so code outside this package gets builders from GlideRequests instead of
   * constructing them.
   */
  GlideRequest(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  /**
   * Copies the builder so one base chain can be branched; the copy keeps this runtime class, so
   * the cast holds.
   */
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean value) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(value);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * listener sets the request's listener and replaces earlier ones, while addListener below adds
   * to them.
   */
  @Override
  public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  /**
   * Also loads a copy scaled by sizeMultiplier, shown first; MyImageLoader.loadThumbnail pairs
   * 0.25 with override(80, 80), so that quick version is about 20 x 20.
   */
  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    super.thumbnail(sizeMultiplier);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequest<TranscodeType> error(int resourceId) {
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean value) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(value);
  }

  @Override
  public GlideRequest<TranscodeType> override(int overrideWidth, int overrideHeight) {
    return (GlideRequest<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  /**
   * Sets one typed decoder option; Y ties the value's type to the option, so a mismatched pair
   * does not compile.
   */
  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * Merges the given options into this builder and keeps the GlideRequest type for further
   * chaining.
   */
  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> o) {
    return (GlideRequest<TranscodeType>) super.apply(o);
  }

  /**
   * Sets how the finished resource is shown, for example DrawableTransitionOptions.withCrossFade()
   * as used in MyImageLoader.loadUrlCrossFade.
   */
  @Override
  public GlideRequest<TranscodeType> transition(
      TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    super.transition(transitionOptions);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    super.addListener(requestListener);
    return this;
  }

  /**
   * Accepts any model type; the String, Uri and Integer overloads below cover the common ones and
   * also return this type.
   */
  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    super.load(model);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    super.load(string);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri uri) {
    super.load(uri);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }
}
