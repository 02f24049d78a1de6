/*
 * Static helpers that start Glide image loads into ImageViews or caller-supplied targets. Each
 * helper fixes a combination of disk caching, cross-fade, cropping, thumbnail and size. Most bind
 * the request to MyApplication's application context, so the load is not tied to any activity's
 * lifecycle; loadRoundedResource and loadResource use the caller's context instead. Some chains go
 * through Glide.with and apply RequestOptions, while others go through GlideApp and call the typed
 * setters directly. Both routes end in into(), which starts the request. The last three methods
 * only forward to other helpers under other names.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;

import java.io.File;

public class MyImageLoader {
    /**
     * The cross-faded drawable, cached with ALL, is delivered to target instead of being set on a
     * view.
     */
    public static void loadUrlIntoTarget(String url, ImageView imageView, SimpleTarget<Drawable> target) {
        Glide.with(MyApplication.getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(target);

    }

    /**
     * Decodes the resource as a Bitmap and center-crops it, then shows a drawable whose corners
     * are rounded by 10 pixels.
     */
    public static void loadRoundedResource(Context context, int resource, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(resource)
                .apply(RequestOptions.centerCropTransform())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setResource receives the decoded Bitmap; overriding it is what lets the
                        // rounded drawable be shown instead of the plain bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(10f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }


    public static void loadUrlCrossFade(String url, ImageView imageView) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * Decodes at 80 x 80 pixels whatever the view size, and shows a quarter-scale pass of about 20
     * x 20 first.
     */
    public static void loadThumbnail(String url, ImageView imageView) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .override(80, 80)
                .into(imageView);
    }

    /**
     * Local files skip the disk cache here (NONE), so each call decodes the file again; loadFile
     * below does the same but caches with ALL.
     */
    public static void loadFileThumbnail(File file, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .thumbnail(0.25f)
                .into(imageView);

    }

    public static void loadFile(File file, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .thumbnail(0.25f)
                .into(imageView);
    }

    /**
     * ic_loading_white stays in the view until the image arrives.
     */
    public static void loadWithPlaceholder(String url, ImageView imageView) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .placeholder(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadResource(Context context, int resource, ImageView imageView) {
        Glide.with(context)
                .load(resource)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);

    }

    /**
     * asGif makes the result an animated GifDrawable, which is center-cropped and cached with ALL.
     */
    public static void loadGif(String url, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .asGif()
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Delivers a center-cropped Bitmap to the caller's target, for code that needs the pixels
     * rather than a view.
     */
    public static void loadBitmapIntoTarget(String url, SimpleTarget<Bitmap> target) {
        Glide.with(MyApplication.getAppContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(target);
    }

    public static void loadImage(File file, ImageView imageView) {
        loadFile(file, imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        loadUrlCrossFade(url, imageView);
    }

    public static void load(String url, ImageView imageView, SimpleTarget<Drawable> target) {
        loadUrlIntoTarget(url, imageView, target);
    }
}
