/*
 * For each load exactly one of these two methods runs, never both.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.graphics.Bitmap;

/**
 * Result of a UrlToBitmap load, told on the main thread.
 */
public interface UrlToBitmapListener {
    void onBitmapLoadedSuccess(Bitmap bitmap);

    void onBitmapLoadedFailed();
}
