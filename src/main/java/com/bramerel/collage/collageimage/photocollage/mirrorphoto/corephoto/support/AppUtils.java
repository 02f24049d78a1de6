/*
 * Gathers app-wide bitmap, file, media and package helpers around one shared instance holding a
 * Context. getOrCreate must run before the instance methods, since getInstance only returns what
 * it stored and those methods read that Context for assets, strings, storage and broadcasts.
 * Bitmaps are loaded from assets or files, flipped, rotated to their EXIF orientation or scaled,
 * then written as JPEG into getSaveDirectory with a media-scan broadcast so the media scanner
 * indexes them.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppUtils {

    /**
     * Set once by getOrCreate and never reset, so the first Context passed in serves every later
     * call.
     */
    private static AppUtils instance = null;
    private Context context;

    private AppUtils(Context context) {
        this.context = context;
    }

    public static AppUtils getInstance() {
        return instance;
    }

    /**
     * Double-checked creation: the outer null test skips the lock once set, and the inner test
     * stops two threads that both passed it from each building an instance. CfManager is also set
     * up on every call, and any exception returns null.
     */
    public static AppUtils getOrCreate(Context context) {
        try {
            if (instance == null) {
                synchronized (AppUtils.class) {
                    if (instance == null)
                        instance = new AppUtils(context);
                }
            }
            CfManager.getOrCreate(context);
            return instance;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Milliseconds since the epoch as a decimal string, which generateFileName and newFileName
     * hand out as file names.
     */
    public static String getTimestamp() {
        return "" + System.currentTimeMillis();
    }

    /**
     * Scales by display density and truncates toward zero: 5 dp is 10 px at density 2.0 and 7 px
     * at 1.5.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public static void showToast(Context context, String text) {
        Toast t = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    public Bitmap loadBitmap(String assetPath) {
        return loadAssetBitmap(assetPath, 1);
    }

    public Bitmap loadAssetBitmap(String assetPath, int inSampleSize) {
        AssetManager am = context.getAssets();
        InputStream ims = null;

        try {
            ims = am.open(assetPath);
        } catch (Exception e) {
            // a missing asset leaves the stream null and decodes to null
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Sticker assets get three times the requested sample size, so a request of 1 decodes them
        // at 3 while other assets stay at 1.
        if (assetPath.startsWith("images/stickers"))
            opts.inSampleSize = inSampleSize * 3;
        else
            opts.inSampleSize = inSampleSize;
        Bitmap bm = BitmapFactory.decodeStream(ims, null, opts);

        return bm;
    }

    /**
     * A flip of 1 negates y, mirroring top to bottom; 2 negates x, mirroring left to right; any
     * other value returns the same bitmap object.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int flip) {
        final Matrix m = new Matrix();
        switch (flip) {
            case 1:
                m.preScale(1, -1);
                break;
            case 2:
                m.preScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        final Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return b2;
    }

    /**
     * If the own package isn't found, a fresh PackageInfo with only packageName set is returned,
     * so that case gives an object instead of null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = new PackageInfo();
            packageInfo.packageName = "";
        }
        return packageInfo;
    }

    public static String getAppName(Context context) {
        Resources res = context.getResources();
        // The id is looked up by name at run time; with no app_name string it is 0 and getText
        // throws.
        int stringId = res.getIdentifier("app_name", "string", context.getPackageName());
        return res.getText(stringId).toString();
    }

    /*************************************
     * BitmapFactory helpers
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        // Null input and zero rotation return the argument as is; otherwise a new filtered bitmap
        // is drawn, and 90 or 270 degrees swap width and height.
        if (bitmap == null) {
            return bitmap;
        }
        if (rotation == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Snaps to the nearest quarter turn: 46 to 134 gives 90, 135 to 224 gives 180, 225 to 314
     * gives 270, and anything else, including 45, 315, negatives and 360 or more, gives 0.
     */
    public static Bitmap rotateBitmapQuadrant(Bitmap bitmap, int rotationAngle) {
        int rotationDegree = 0;
        if (rotationAngle > 45 && rotationAngle < 135) {
            rotationDegree = 90;
        } else if (rotationAngle >= 135 && rotationAngle < 225) {
            rotationDegree = 180;
        } else if (rotationAngle >= 225 && rotationAngle < 315) {
            rotationDegree = 270;
        }

        return rotateBitmap(bitmap, rotationDegree);
    }

    /**
     * Decodes through the shared ImageLoader, then turns the image by the EXIF orientation;
     * flipped or transposed orientations, no tag, or an EXIF read failure leave it unrotated.
     */
    public static Bitmap loadRotatedBitmap(String filePath, int sampleSize) {
        Bitmap bitmap = null;
        bitmap = ImageLoader.getInstance().loadImageSync("file://" + filePath);
        int rotate = 0;
        try {
            if (filePath != null) {
                ExifInterface orient = new ExifInterface(filePath);
                int orientation = orient.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                }
            }
        } catch (Exception e) {
            rotate = 0;
        }
        bitmap = rotateBitmap(bitmap, rotate);
        return bitmap;
    }

    /**
     * Reads only the bounds, then halves both sides and doubles the factor until the pixel count
     * is at most twice the requested area: a 4000 by 3000 file against 1000 by 750 goes
     * 12,000,000, then 3,000,000, then 750,000, ending at factor 4.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        int height = options.outHeight;
        int width = options.outWidth;

        while (height * width > 2 * reqWidth * reqHeight) {
            inSampleSize *= 2;
            height /= 2;
            width /= 2;
        }

        return loadRotatedBitmap(pathName, inSampleSize);
    }

    /*******************************************
     * Media helpers
     */

    public static List<File> listImageFiles(File dstDir, String filter) {
        List<File> productFiles = new ArrayList<File>();

        // A missing or empty directory gives an empty ArrayList; otherwise the result is the
        // fixed-size list from Arrays.asList, which callers can't add to or remove from.
        if (!dstDir.exists() || dstDir.listFiles() == null || dstDir.listFiles().length <= 0)
            return productFiles;

        productFiles = Arrays.asList(dstDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The suffix is matched case-sensitively and without a dot, so .PNG and .jpeg are
                // left out.
                return (filename.endsWith("png") || filename.endsWith("jpg"));
            }
        }));

        // Reverse File order compares whole paths, so for names of equal digit count, like
        // getTimestamp values, the largest number comes first.
        if (productFiles != null && productFiles.size() > 0)
            Collections.sort(productFiles, Collections.reverseOrder());

        return productFiles;
    }

    public static void deleteMediaByPath(Context context, String path) {
        // Set up the projection (we only need the ID)
        String[] projection = {MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{path};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c != null) {
            // Only the first matching row is deleted.
            if (c.moveToFirst()) {
                // We found the ID; delete the item via the content provider
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri, null, null);
            }
            c.close();
        }
    }

    /**
     * Writes a quality-100 JPEG and returns the path actually used: if the file is missing and
     * creating it throws, the target becomes the path from
     * MyUtils.createCameraFilePathForActivity. The scan broadcast uses the held Context, not ctx,
     * and a null bitmap writes nothing yet still returns the original path.
     */
    public String saveBitmapWithFallback(Activity ctx, Bitmap bitmap, File dstFile) throws IOException {
        File fileToSave = new File(dstFile.getAbsolutePath());
        if (bitmap != null) {
            if (!fileToSave.exists()) {
                try {
                    fileToSave.createNewFile();
                } catch (Exception e) {
                    String camFilePath = MyUtils.createCameraFilePathForActivity(ctx);
                    fileToSave = new File(camFilePath);
                }
            }
            FileOutputStream out = new FileOutputStream(fileToSave);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Ask the media scanner to pick up the saved file


            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(fileToSave));
            context.sendBroadcast(intent);

        }
        return fileToSave.getAbsolutePath();
    }

    public void saveBitmap(Bitmap bitmap, File dstFile) throws IOException {
        saveBitmapToFile(bitmap, dstFile, true);
    }


    /**
     * Overwrites dstFile; the scan broadcast is sent only when isSendBroadCast is true, and a null
     * bitmap does nothing.
     */
    public void saveBitmapToFile(Bitmap bitmap, File dstFile, boolean isSendBroadCast) throws IOException {

        if (bitmap != null) {
            FileOutputStream out = new FileOutputStream(dstFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Ask the media scanner to pick up the saved file
            if (isSendBroadCast) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(dstFile));
                context.sendBroadcast(intent);
            }

        }
    }

    /**
     * getOutputDir and getSaveDir both just return getSaveDirectory, and generateFileName and
     * newFileName both return getTimestamp.
     */
    public File getOutputDir() {
        return getSaveDirectory();
    }

    public static String generateFileName() {
        return getTimestamp();
    }

    public File getSaveDir() {
        return getSaveDirectory();
    }

    public static String newFileName() {
        return generateFileName();
    }

    public String saveBitmapWithContext(Activity ctx, Bitmap bitmap, File dstFile) throws IOException {
        return saveBitmapWithFallback(ctx, bitmap, dstFile);
    }

    /**
     * Scales a capture down so its longer side is at most the picture size's longer side; a
     * smaller capture, or no size, keeps the bitmap as it is.
     */
    public static Bitmap fitSize(Bitmap bitmap, android.hardware.Camera.Size size) {
        if (bitmap == null || size == null) {
            return bitmap;
        }
        float limit = Math.max(size.width, size.height);
        float longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= limit) {
            return bitmap;
        }
        // Both sides share one factor, keeping the aspect: a 4000 by 3000 capture against 1920 by
        // 1080 gives limit 1920, scale 0.48 and a 1920 by 1440 result.
        float scale = limit / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    public File getSaveDirectory() {
        // A public external directory named by the app_name string; mkdir creates only this last
        // level.
        File dstDir = Environment.getExternalStoragePublicDirectory(context.getString(R.string.app_name));
        if (!dstDir.exists())
            dstDir.mkdir();
        return dstDir;
    }

    /**************************************************
     * Other helpers
     */

    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
