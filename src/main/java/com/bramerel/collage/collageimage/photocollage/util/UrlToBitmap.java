/*
 * Fetches and decodes the image on a worker thread, then posts exactly one callback through a
 * main-looper Handler. load is only another name for loadBitmap.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image link into a Bitmap on a background thread while the given dialog shows the
 * message; the caller's listener dismisses the dialog.
 */
public class UrlToBitmap {

    public void loadBitmap(Context context, final String url, ProgressDialog progressDialog, String message, final UrlToBitmapListener listener) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            // The dialog is shown only when it is not already up, so repeated loads can share one
            // dialog.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            // The stream closes with the try. A bad link, a network error or undecodable data all
            // leave bitmap null, which ends in onBitmapLoadedFailed.
            try (InputStream input = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result != null) {
                    listener.onBitmapLoadedSuccess(result);
                } else {
                    listener.onBitmapLoadedFailed();
                }
            });
        }).start();
    }

    public void load(Context context, String url, ProgressDialog progressDialog, String message, UrlToBitmapListener listener) {
        loadBitmap(context, url, progressDialog, message, listener);
    }
}
