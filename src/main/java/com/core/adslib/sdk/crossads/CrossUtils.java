/*
 * Keeps the cross-promotion data as JSON in a private preference file, reads it back through Gson,
 * and stores an empty default on request. The remote config fetch always reports an error,
 * asynchronously on the main thread. The image helpers load entity images with Glide, either
 * plainly or cropped to a circle, and logging is gated on CrossConst.isDebug.
 */
package com.core.adslib.sdk.crossads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Stored cross-promotion data and the image loading of the cross views. The data is kept as JSON
 * under CrossConst.DATA_PLA.
 */
public class CrossUtils {
    /**
     * All methods share this preference file name, so the stored data survives across launches.
     */
    private static final String PREFS = "cross_ads";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored data, or null when none is stored or it cannot be read.
     */
    public static CrossRespose getDataInfo(Context context) {
        String json = prefs(context).getString(CrossConst.DATA_PLA, null);
        // A missing entry returns null without parsing, so nothing stored is reported the same way
        // as unreadable data.
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, CrossRespose.class);
        } catch (Exception e) {
            logs("getDataInfo " + e.getMessage());
            return null;
        }
    }

    /**
     * Stores and returns the default data. The built-in default in CrossConst stays encoded, so the
     * default holds no app and the cross views stay empty.
     */
    public static CrossRespose setDataDefault(Context context) {
        CrossRespose crossRespose = new CrossRespose();
        crossRespose.adsdata = new ArrayList<>();
        // apply writes asynchronously, but the returned object can be used at once.
        prefs(context).edit().putString(CrossConst.DATA_PLA, new Gson().toJson(crossRespose)).apply();
        return crossRespose;
    }

    /**
     * The remote cross config's address is among CrossConst's encoded strings, which are not
     * decoded here; the fetch therefore reports an error, on the main thread.
     */
    public static void getConfig(Context context, final CrossListenner listenner) {
        // Posting instead of calling directly means onError arrives after getConfig has returned,
        // even when getConfig runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listenner != null) listenner.onError("no cross config source");
            }
        });
    }

    public static void logs(String message) {
        if (CrossConst.isDebug) Log.d("CrossAds", message);
    }

    public static void loadImageGlide(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageGlideRound(Context context, String url, ImageView imageView) {
        // The circle crop is the form used for app icons in the cross views.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
