/*
 * Wraps the android.hardware.Camera API: opening a camera by id, choosing the closest size from a
 * supported list, reading the screen width, and stopping then releasing a camera.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.WindowManager;

import java.util.List;

public class CameraUtils {

    @SuppressWarnings("deprecation")
    public static Camera openCamera(final int cameraId) {
        Camera result = null;


        try {
            // Any failure is printed and leaves the result null.
            result = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Ties keep the earlier size, and an empty list throws. For a 1280 by 720 request, 1280 by 960
     * scores 57,600 and beats 1920 by 1080 at 539,200.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        // Pick the size closest to the requested one (squared distance)
        int optimalIndex = 0;
        int index = 0;
        int minDiff = Integer.MAX_VALUE;

        for (Camera.Size size : sizes) {
            int dX = size.width - width;
            int dY = size.height - height;
            int dS = dX * dX + dY * dY;
            if (dS < minDiff) {
                optimalIndex = index;
                minDiff = dS;
            }
            index++;
        }

        return sizes.get(optimalIndex);
    }

    public static int getScreenWidth(Context context) {
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        return screenWidth;
    }

    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static void releaseCamera(Camera camera) {
        if (camera != null) {
            // Preview is stopped before release, and a null camera is ignored.
            camera.stopPreview();
            camera.release();
        }
    }

}
