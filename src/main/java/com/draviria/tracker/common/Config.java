/*
 * Builds storage paths afresh on each call from the external storage directory. For a root R, the
 * stickers live at R/KwTracker/stickers and the filter list at R/KwTracker/filters.json.
 */
package com.draviria.tracker.common;

import android.os.Environment;

import java.io.File;

/**
 * Debug switch and the storage paths of the sticker sets and of filters.json.
 */
public class Config {
    /**
     * Public and non-final, so any code can turn debug on at run time.
     */
    public static boolean isDebug = false;

    private static String getRootPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "KwTracker";
    }

    public static String getStickerPath() {
        return getRootPath() + File.separator + "stickers";
    }

    public static String getFilterConfigPath() {
        return getRootPath() + File.separator + "filters.json";
    }
}
