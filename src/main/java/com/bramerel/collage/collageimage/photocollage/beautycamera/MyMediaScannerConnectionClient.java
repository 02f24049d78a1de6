/*
 * Starts a media scan of one file from its constructor and passes itself as the callback. Both
 * callbacks do nothing, so callers neither wait for the scan nor learn its result.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Scans one saved file into the media store as soon as it is created. The mime type may be null,
 * in which case the scanner guesses it from the file name.
 */
public class MyMediaScannerConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {

    public MyMediaScannerConnectionClient(Context context, File file, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, this);
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
