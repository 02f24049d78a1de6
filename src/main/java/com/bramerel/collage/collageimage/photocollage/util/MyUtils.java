/*
 * Static helpers for a private preferences file, thin forwarding to MyTracking and Log, and file
 * work on images. The file work shares one path: openStream turns a uri into a stream, copyStream
 * and copy move its bytes into a file, and share turns file paths into FileProvider uris before
 * sending. Saved names come from AppUtils.getTimestamp inside AppUtils' save directory.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.AppAlertDialog;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoEditorBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: stored preferences, tracking and logging, sharing and saving images, and
 * opening the photo editor.
 */
public class MyUtils {
    private static final String TAG = "MyUtils";
    /**
     * Every preference helper here uses this one private file, which is separate from the rate
     * counter's file.
     */
    private static final String PREFS_NAME = "my_utils_prefs";

    /**
     * The home screen sends the picked image to the overlay and blender screens under these keys;
     * the screens read them under the second names, so each pair holds one value.
     */
    public static final String KEY_OVERLAY_IMAGE_PATH = "overlay_image_path";
    public static final String EXTRA_IMAGE_PATH = KEY_OVERLAY_IMAGE_PATH;
    public static final String KEY_BLENDER_IMAGE_PATH = "blender_image_path";
    public static final String blenderImagePathKey = KEY_BLENDER_IMAGE_PATH;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setAppStringPref(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after the call sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getAppStringPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        setAppStringPref(context, key, value);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * True the first time it is asked for a key, false from then on.
     */
    public static boolean takeLayoutMenuPad(Context context, String key) {
        // Example: the first call with a key finds no value, gets the default true, stores false
        // and returns true. Every later call returns false.
        boolean first = getBooleanPref(context, key, true);
        if (first) {
            putBooleanPref(context, key, false);
        }
        return first;
    }

    /**
     * On the first start after install, tracks the install with the stored referral id
     * ("organic" when the install referrer gave none).
     */
    public static void checkNewInstallation(Context context) {
        if (getBooleanPref(context, "is_new_installation", true)) {
            // The flag is cleared before tracking, so the install is reported at most once even if
            // tracking throws.
            putBooleanPref(context, "is_new_installation", false);
            String referral = getAppStringPref(context, "referral_id");
            trackEvent("NEW_INSTALLATION", referral != null ? referral : "organic");
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any of these gives false: no connectivity service, no active network, or a network that
        // is not connected.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void trackEvent(String category, String action) {
        MyTracking.trackEvent(category, action);
    }

    public static void logEvent(String category, String action) {
        MyTracking.logEvent(category, action);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(Throwable e) {
        // String.valueOf keeps a null throwable from failing here, and the stack trace is logged
        // as well.
        Log.e(TAG, String.valueOf(e), e);
    }

    /**
     * Hook screens call on creation; nothing needs doing there.
     */
    public static void emptyActivityHook(Activity activity) {
    }

    public static String readFromAssets(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            // The whole asset is buffered before it is decoded as UTF-8. The finally block closes
            // the asset stream whether reading succeeds or fails.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Contact birthdays come as "yyyy-MM-dd" or, without a year, "--MM-dd"; a missing year gives
     * 1900. Null when the text matches neither form.
     */
    public static Date parseBirthday(String birthday) {
        if (birthday == null) {
            return null;
        }
        // The forms are tried in order and the first one that parses wins, so "yyyy-MM-dd" is
        // checked before the compact "yyyyMMdd".
        String[] forms = {"yyyy-MM-dd", "--MM-dd", "yyyyMMdd"};
        for (String form : forms) {
            SimpleDateFormat format = new SimpleDateFormat(form, Locale.US);
            // Non-lenient parsing rejects impossible dates such as "2021-02-30" instead of rolling
            // them into March.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            // With a ParsePosition, parse returns null instead of throwing, and it may stop before
            // the end of the text, leaving any trailing characters unread.
            Date date = format.parse(birthday.trim(), pos);
            if (date != null) {
                // A form with no year leaves the default year, which is then replaced. Example:
                // "--05-12" gives 12 May 1900.
                if (!form.contains("y")) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.set(Calendar.YEAR, 1900);
                    date = c.getTime();
                }
                return date;
            }
        }
        return null;
    }

    /**
     * "st", "nd", "rd" or "th" for a day of the month: 1st, 2nd, 3rd, 11th, 22nd.
     */
    public static String getOrdinalSuffix(int day) {
        // Teens are checked first: day % 100 in 11..13 gives "th", so 11, 12, 13 and 112 get "th".
        // After that the last digit decides, so 21 gives "st" and 0 gives "th".
        if (day % 100 >= 11 && day % 100 <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * A new image path in the app's own pictures directory, for when the public one cannot be
     * written.
     */
    public static String createCameraFilePathForActivity(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, and internal
        // storage is then used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Only the path is made and the file itself is not created. mkdirs simply returns false
        // when the directory already exists.
        return new File(dir, "IMG_" + AppUtils.getTimestamp() + ".jpg").getAbsolutePath();
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        // Plain paths and file uris already name a file. Other uris are queried for their DATA
        // column, and the result is null when the query returns no cursor, no such column or no
        // row.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column != -1 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Copies the file into the cache directory and returns the copy's path.
     */
    public static String copyFileToCache(Context context, File file) throws IOException {
        // The copy keeps the source file's name, so copying a second file with the same name
        // overwrites the first copy.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File copy = new File(dir, file.getName());
        copyStream(new FileInputStream(file), copy);
        return copy.getAbsolutePath();
    }

    /**
     * Copies the image into the app's save directory and returns the saved file's path. A failed
     * copy throws (unchecked), so callers act only on a real save.
     */
    public static String saveImage(Activity activity, Uri uri) {
        File dir = AppUtils.getOrCreate(activity).getSaveDirectory();
        File saved = new File(dir, AppUtils.getTimestamp() + ".jpg");
        try {
            // openStream reads schemeless paths directly and everything else through the content
            // resolver, and copyStream closes both streams.
            copyStream(openStream(activity, uri), saved);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return saved.getAbsolutePath();
    }

    public static void setWallpaper(Activity activity, Uri uri) {
        try {
            InputStream in = openStream(activity, uri);
            try {
                // Failures, including an unreadable uri, are logged and not thrown, so callers get
                // no signal about whether the wallpaper changed.
                WallpaperManager.getInstance(activity).setStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    public static void shareImage(Activity activity, Uri uri) {
        share(activity, uri, "image/*", null);
    }

    public static void shareFile(Activity activity, Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US)) : null;
        share(activity, uri, type != null ? type : "*/*", null);
    }

    /**
     * Shares to Instagram when it is installed, otherwise through the chooser.
     */
    public static void shareToInstagram(Activity activity, File file) {
        // Uri.fromFile makes a file uri, which share converts to a FileProvider uri before handing
        // it to the other app.
        share(activity, Uri.fromFile(file), "image/*", "com.instagram.android");
    }

    /**
     * Opens the photo editor on the image; the edit is saved as a new file in the save directory and
     * comes back to the caller, without the gallery.
     */
    public static void openPhotoEditor(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, MyPhotoEditorBaseActivity.class);
        File output = new File(AppUtils.getOrCreate(activity).getSaveDirectory(), AppUtils.getTimestamp() + ".jpg");
        // The editor receives the input as a File built from the uri's path, so the uri has to
        // point at a real file.
        intent.putExtra("INTENT_FILES", new File[]{new File(uri.getPath())});
        intent.putExtra("INTENT_FILE", output);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        // The result comes back through the caller's onActivityResult under request code 501.
        activity.startActivityForResult(intent, 501);
    }

    /**
     * The effects live in the photo editor.
     */
    public static void openEffectEditor(Activity activity, Uri uri) {
        openPhotoEditor(activity, uri);
    }

    public static void showQuitWarningDialog(Activity activity, String screen, AppAlertDialog.AlertListenner listener) {
        // The event is tracked as soon as the dialog is shown, whatever the user then picks.
        trackEvent(screen, "QUIT_WARNING");
        new AppAlertDialog(activity, R.string.title_warning, R.string.str_quit_without_saving, R.string.dlg_cancel,
                R.string.dlg_ok, listener).show();
    }

    private static void share(Activity activity, Uri uri, String type, String packageName) {
        Uri stream = uri;
        // Raw paths and file uris become content uris under the authority packageName +
        // ".provider", which must match a FileProvider declared for the app. FileProvider throws
        // for files outside its configured paths.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            stream = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        // Lets the receiving app read that content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // The named app is not installed, so the package is cleared and the same intent
                // goes through the chooser below.
                intent.setPackage(null);
            }
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_dialog_title)));
    }

    private static InputStream openStream(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            // Only a missing scheme is read as a raw path. File uris and content uris both go
            // through the content resolver.
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    private static void copyStream(InputStream in, File dst) throws IOException {
        // The nested finally blocks close the output and then the input. The input is closed even
        // when the output file cannot be opened.
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream and never returns 0 for a non-empty buffer, so
        // the loop stops only at the end or on an exception.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
