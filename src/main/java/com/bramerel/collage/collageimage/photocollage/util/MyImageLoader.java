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

/**
 * Static Glide helpers. Most use the application context, so their loads are not tied to an
 * activity's lifecycle.
 */
public class MyImageLoader {
    /**
     * imageView is not used; the result goes only to target.
     */
    public static void loadUrlIntoTarget(String url, ImageView imageView, SimpleTarget<Drawable> target) {
        Glide.with(MyApplication.getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.c())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(target);

    }

    /**
     * Loads as a Bitmap so the result can be wrapped in a RoundedBitmapDrawable.
     */
    public static void loadRoundedResource(Context context, int resource, ImageView imageView) {
        Glide.with(context)
                .a()
                .load(resource)
                .apply(RequestOptions.G())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is 10 pixels, not dp.
                        circularBitmapDrawable.setCornerRadius(10f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }


    /**
     * GlideApp's typed builder lets diskCacheStrategy be chained directly instead of through
     * apply.
     */
    public static void loadUrlCrossFade(String url, ImageView imageView) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.c())
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(imageView);

    }

    /**
     * Shows a quarter-size version first, and the request is sized to 80x80 whatever the view's
     * size.
     */
    public static void loadThumbnail(String url, ImageView imageView) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .thumbnail(0.25f)
                .override(80, 80)
                .into(imageView);
    }

    /**
     * Differs from loadFile only in the disk cache strategy it applies.
     */
    public static void loadFileThumbnail(File file, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.c())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.b))
                .thumbnail(0.25f)
                .into(imageView);

    }

    public static void loadFile(File file, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.c())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .thumbnail(0.25f)
                .into(imageView);
    }

    /**
     * Passes the ic_loading_white resource through b(int) on the typed builder.
     */
    public static void loadWithPlaceholder(String url, ImageView imageView) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .b(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(imageView);
    }

    public static void loadResource(Context context, int resource, ImageView imageView) {
        Glide.with(context)
                .load(resource)
                .transition(DrawableTransitionOptions.c())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(imageView);

    }

    /**
     * Two apply calls are merged in order, the later one on top of the first.
     */
    public static void loadGif(String url, ImageView imageView) {
        Glide.with(MyApplication.getAppContext())
                .c()
                .load(url)
                .apply(RequestOptions.G())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(imageView);
    }

    /**
     * Delivers a Bitmap to target with the same options as loadGif.
     */
    public static void loadBitmapIntoTarget(String url, SimpleTarget<Bitmap> target) {
        Glide.with(MyApplication.getAppContext())
                .a()
                .load(url)
                .apply(RequestOptions.G())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(target);
    }
}
