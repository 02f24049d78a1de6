/*
 * Subclass of Glide's RequestOptions that re-declares common chainable setters so each returns
 * GlideOptions instead of the parent type. Chains therefore keep this type to the end. Every
 * override delegates to the parent and casts the result. The cast relies on the parent returning
 * this object or a copy of it.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose chained calls return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Returns this instead of a cast result; clone() is the way to get an editable copy of locked
   * options.
   */
  @Override
  public GlideOptions lock() {
    super.lock();
    return this;
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  /**
   * Object.clone keeps the runtime class, so the copy really is a GlideOptions and the cast cannot
   * fail.
   */
  @Override
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  /**
   * When true, the load succeeds only from the cache and fails instead of fetching the source.
   */
  @Override
  public GlideOptions onlyRetrieveFromCache(boolean value) {
    return (GlideOptions) super.onlyRetrieveFromCache(value);
  }

  @Override
  public GlideOptions placeholder(int value) {
    return (GlideOptions) super.placeholder(value);
  }

  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * Scales the loaded size by this factor; for example, 0.5 on a 200 x 200 target decodes at 100 x
   * 100.
   */
  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public GlideOptions error(int value) {
    return (GlideOptions) super.error(value);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean value) {
    return (GlideOptions) super.skipMemoryCache(value);
  }

  /**
   * Fixes the decode size in pixels, whatever the size of the target view.
   */
  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions signature(Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * Copies the settings held in options onto these and keeps the GlideOptions type; GlideRequests
   * uses it to wrap plain RequestOptions.
   */
  @Override
  public GlideOptions apply(BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }
}
