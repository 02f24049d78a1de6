/*
 * Provides tracker helpers: a face-count limit, the model directory path under the app's external
 * files directory, and the stored and installed version codes. It also keeps a license string and
 * logs under a single tag only when debugging is on. The stored values share one named SPUtils
 * store.
 */
package com.draviria.tracker.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;

public class TrackerUtil {
    public static final int MAX_FACE_TRACK = 5;
    /**
     * Every getter and setter here uses this one named store, so saved values last beyond the
     * current process.
     */
    private static SPUtils spUtils = SPUtils.getInstance("KwFace");

    /**
     * Returns null when the external files directory is unavailable. The models directory is only
     * named here, not created.
     */
    public static String getModelPath(Context context) {
        String modelPath;
        File file = context.getApplicationContext().getExternalFilesDir("");
        if (file != null) {
            modelPath = file.getAbsolutePath() + File.separator + "models";
        } else {
            modelPath = null;
        }
        return modelPath;
    }

    public static void setVersionCode(int versionCode) {
        spUtils.put("Kw_app_code", versionCode);
    }

    public static int getVersionCode() {
        return spUtils.getInt("Kw_app_code");
    }


    public static void setLicense(String license) {
        // A null or empty license is logged and dropped, so any license stored earlier stays in
        // place.
        if (StringUtils.isEmpty((CharSequence) license)) {
            Log.e("KwTracker", "license is null or empty,please check it");
        } else {
            spUtils.put("KwLicense", license);
        }
    }

    public static String getLicense() {
        return spUtils.getString("KwLicense");
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        // Falls back to 0 if the lookup of this package fails.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void logMsg(String message) {
        // Nothing is logged unless TrackerConstant.DEBUG is true.
        if (TrackerConstant.DEBUG) {
            Log.i("KwTracker", message);
        }
    }

    public static void logError(String message) {
        if (TrackerConstant.DEBUG) {
            Log.e("KwTracker", message);
        }
    }
}
