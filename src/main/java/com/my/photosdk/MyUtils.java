/*
 * Starts one of two editor activities for a photo with the same extras, and reads back the edited
 * picture. editorIntent sets the uri as the Intent data and passes its path as a one-file array.
 * It also names a fresh timestamped jpg under the app's Pictures/Temp folder as the output, and
 * asks the editor to finish when done. The result helpers read the returned Intent, and
 * handleResult then registers and shows that file.
 */
package com.my.photosdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bramerel.collage.collageimage.photocollage.imagesavelib.Utility;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoAdjustBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoEditorBaseActivity;

import java.io.File;

/**
 * Bridge to the app's single-photo editors. They take the photo as INTENT_FILES and write their
 * result to the INTENT_FILE they are given (a file under Pictures/Temp, which the collage clears
 * on save); the result comes back as the Intent's data or as INTENT_FILE.
 */
public class MyUtils {

    public static void startEditor(Activity activity, Uri uri, int requestCode) {
        activity.startActivityForResult(editorIntent(activity, uri, MyPhotoEditorBaseActivity.class), requestCode);
    }

    public static void startAdjust(Activity activity, Uri uri, int requestCode) {
        activity.startActivityForResult(editorIntent(activity, uri, PhotoAdjustBaseActivity.class), requestCode);
    }

    private static Intent editorIntent(Activity activity, Uri uri, Class<?> editor) {
        // Creating the folder on every call does no harm when it already exists.
        File temp = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
        temp.mkdirs();
        Intent intent = new Intent(activity, editor);
        intent.setData(uri);
        intent.putExtra("INTENT_FILES", new File[]{new File(uri.getPath())});
        // The name is AppUtils.getTimestamp() plus .jpg, so each edit writes a new file as long as
        // the timestamps differ.
        intent.putExtra("INTENT_FILE", new File(temp, AppUtils.getTimestamp() + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        return intent;
    }

    public static Uri getResultUri(Activity activity, Intent data) {
        if (data == null) return null;
        // Prefers the Intent's data uri and falls back to the file extra only without it, which is
        // the reverse of getResultFile's order.
        if (data.getData() != null) return data.getData();
        File file = getResultFile(activity, data);
        return file == null ? null : Uri.fromFile(file);
    }

    public static Uri getResultUri(Activity activity, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK ? getResultUri(activity, data) : null;
    }

    public static File getResultFile(Activity activity, Intent data) {
        if (data == null) return null;
        // Checks the INTENT_FILE extra first and requires it to be a File. A missing or
        // differently typed extra falls through to the data path.
        if (data.getExtras() != null && data.getExtras().getSerializable("INTENT_FILE") instanceof File) {
            return (File) data.getExtras().getSerializable("INTENT_FILE");
        }
        return data.getData() != null && data.getData().getPath() != null ? new File(data.getData().getPath()) : null;
    }

    /** A finished edit: the picture is indexed and shown on the result screen. */
    public static void handleResult(Activity activity, int resultCode, Intent data) {
        File file = getResultFile(activity, data);
        // Needs both RESULT_OK and a file, so a cancelled edit or an empty result does nothing.
        if (resultCode == Activity.RESULT_OK && file != null) {
            Utility.handleSavedImage(activity, file.getPath(), "", 0);
            Utility.showResult(activity, "", Uri.fromFile(file).toString(), 0);
        }
    }
}
