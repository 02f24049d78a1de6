/*
 * Static helpers that carry a captured camera frame through saving, preview, sharing and deletion.
 * captureScreenshot asks the streamer for a bitmap and writes it as a JPEG into the directory from
 * getSaveDirectory. On the UI thread it then either opens CameraPreviewActivity with the file path
 * or shows a toast if the write failed. shareImage hands that file to other apps. deleteAndFinish
 * removes image files through deleteImagesRecursively, which drops their MediaStore rows through
 * deleteFromMediaStore. When no row exists, deleteFromMediaStore rescans the path through
 * scanMediaFile.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.bramerel.collage.collageimage.photocollage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraCaptureUtils {

    /**
     * Compresses at JPEG quality 100. It returns false for a null bitmap or for any exception
     * while opening, compressing or flushing. Once the stream has been opened, the finally block
     * closes it on both the success and failure paths.
     */
    private static boolean saveBitmap(Bitmap bitmap, File f) {
        if(bitmap==null){
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Both outcomes are posted through runOnUiThread, so the activity start and the toast happen
     * on the main thread whatever thread delivers the bitmap.
     */
    public static void captureScreenshot(final Activity activity, KSYStreamer mStreamer) {
        mStreamer.requestScreenShot(new GLRender.ScreenShotListener() {
            @Override
            public void onBitmapAvailable(final Bitmap bitmap) {
                String SAVE_DIRECTORY = getSaveDirectory();
                File screenShotFile = new File(SAVE_DIRECTORY);
                // mkdirs also creates missing parent directories, which the single mkdir inside
                // getSaveDirectory does not.
                screenShotFile.mkdirs();
                // SAVE_DIRECTORY already ends in a slash, so a shot taken at time 12345 ms is
                // written to SAVE_DIRECTORY + "12345.jpg".
                final String screenShotPath = (SAVE_DIRECTORY + System.currentTimeMillis()) + ".jpg";
                if (saveBitmap(bitmap, new File(screenShotPath))) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CameraPreviewActivity.BundleDataConfig config = new CameraPreviewActivity.BundleDataConfig();
                            config.filePath = screenShotPath;
                            CameraPreviewActivity.launchActivity(activity, config, CameraPreviewActivity.class);
                        }
                    });
                } else  {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,"Save fail  ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns a path under the external storage root that ends in a slash, so callers can append a
     * file name directly. It creates only the last directory level and ignores whether mkdir
     * succeeded.
     */
    public static String getSaveDirectory() {
        String SAVE_DIRECTORY = Environment.getExternalStorageDirectory() + "/Photo Collage Pro/";
        File saveDir = new File(SAVE_DIRECTORY);
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        return SAVE_DIRECTORY;
    }

    /**
     * A null path skips deletion and only finishes the activity. Otherwise the image files at the
     * path are removed before finish is called.
     */
    public static void deleteAndFinish(Activity a, String path) {
        if (path != null) {
            try {
                File file = new File(path);
                deleteImagesRecursively(a, file);
            } catch (Exception e) {
                e.printStackTrace();
                a.finish();
            }
        }
        a.finish();
    }

    public static void shareImage(Activity activity, String filePath) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/jpeg");
            // A null path starts nothing and shows no message.
            if (filePath != null) {
                File fileWithinMyDir = new File(filePath);
                if (Build.VERSION.SDK_INT >= 24) {
                    // setFlags replaces the flags set earlier instead of adding to them, so on
                    // this branch the intent carries only the value 1.
                    intent.setFlags(1);
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", fileWithinMyDir));
                } else {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(fileWithinMyDir));
                }
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.collage_lib_no_email_message), Toast.LENGTH_LONG);
            toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    /**
     * For a directory, only children whose path has an image extension are visited; each one is
     * deleted and then removed from MediaStore. A single image file is deleted and removed from
     * MediaStore. Any other file is left untouched.
     */
    public static void deleteImagesRecursively(Context context, File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (isImageFile(child.getAbsolutePath())) {
                    deleteImagesRecursively(context, child);
                    deleteFromMediaStore(context, child.getPath());
                }
            }
        } else if (isImageFile(fileOrDirectory.getAbsolutePath())) {
            fileOrDirectory.delete();
            deleteFromMediaStore(context, fileOrDirectory.getPath());
        }
    }

    /**
     * Matches by extension only, in all-lowercase or all-uppercase form. So "a.Jpg" and "a.webp"
     * both return false.
     */
    private static boolean isImageFile(String path) {
        if (path.endsWith(".jpeg") || path.endsWith(".jpg") || path.endsWith(".JPEG") || path.endsWith(".JPG") || path.endsWith(".BMP") || path.endsWith(".bmp") || path.endsWith(".png") || path.endsWith(".PNG"))
            return true;
        return false;
    }

    /**
     * Queries for the image row whose _data column equals the path. If one is found, it is deleted
     * through the content Uri built from its _id. If none is found, the file itself is deleted and
     * scanMediaFile is asked to refresh that path.
     */
    public static void deleteFromMediaStore(Context context, String path) {
        String[] whereId = new String[]{path};
        String[] projection = new String[]{"_id"};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, projection, "_data = ?", whereId, null);
        if (cursor.moveToFirst()) {
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), null, null);
        } else {
            new File(path).delete();
            int sdk = Build.VERSION.SDK_INT;
            scanMediaFile(context, path, sdk);
        }
        cursor.close();
    }

    /**
     * Does nothing when no file exists at path. The two version checks are complementary, so
     * exactly one branch runs. Above 18 it requests a scan of the single file both through
     * MediaScannerConnection and a MEDIA_SCANNER_SCAN_FILE broadcast. On 18 and below it
     * broadcasts MEDIA_MOUNTED for the whole external storage root.
     */
    public static void scanMediaFile(Context context, String path, int version) {
        File fileRef = new File(path);
        if (fileRef.exists()) {
            if (version > 18) {
                MediaScannerConnection.scanFile(context, new String[]{fileRef.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {}
                });
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(fileRef));
                context.sendBroadcast(intent);
            }
            if (version <= 18) {
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        }
    }

}
