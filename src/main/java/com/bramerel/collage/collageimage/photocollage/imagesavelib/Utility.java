/*
 * Static helpers run after a picture is saved: open the viewer on it, index it in the media store,
 * share it, or show a toast.
 */
package com.bramerel.collage.collageimage.photocollage.imagesavelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.MyPhotoEditorActivity;

/**
 * What happens to a picture once saved: the result screen, sharing, scanning, messages.
 */
public class Utility {

    /**
     * Opens the result screen, the photo viewer with its edit actions (the saved pictures, newest
     * first, so the new one is at 0), for requestCode, with the saved picture's uri as data.
     */
    public static void showResult(Activity activity, String title, String uri, int requestCode) {
        Intent intent = new Intent(activity, MyPhotoEditorActivity.class);
        intent.setData(Uri.parse(uri));
        // Position 0 and the after-edit flag are passed as extras for the viewer to read. The
        // title is not used.
        intent.putExtra("INTENT_POSITION", 0);
        intent.putExtra("INTENT_IS_AFTER_EDIT", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Lets the media store index a saved file. */
    public static void handleSavedImage(Activity activity, String path, String title, int requestCode) {
        // The scan runs asynchronously with no callback, so the media store may index the file
        // after this returns.
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void share(Activity activity, String title, String uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // The read-permission flag lets the receiving app open the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser uses the title as its heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void showMessage(Activity activity, String title, String uri, int requestCode) {
        // An empty title shows the uri instead.
        Toast.makeText(activity, title.isEmpty() ? uri : title, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message, long duration, int gravity) {
        // Toast has only two lengths, so any duration over 2000 ms becomes LENGTH_LONG and
        // anything else LENGTH_SHORT.
        Toast toast = Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // A gravity of 0 keeps the default toast position.
        if (gravity != 0) toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
