/*
 * getFile builds on getPath, so both return null in the same cases.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

import android.content.Context;
import android.net.Uri;

import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;

/**
 * The file behind a picked or shared image Uri.
 */
public class FileUtils {

    /** The file path of a file: or media-store Uri, or null. */
    public static String getPath(Context context, Uri uri) {
        // A null Uri is answered without calling MyUtils.
        return uri == null ? null : MyUtils.getRealPathFromUri(context, uri);
    }

    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        // The File only wraps the path; nothing checks that the file exists.
        return path == null ? null : new File(path);
    }
}
