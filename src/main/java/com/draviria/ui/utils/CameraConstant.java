/*
 * Groups shared camera settings: a save-folder path, plus int codes for the crop, timer, flash and
 * brightness choices, each set in its own nested interface so callers compare plain ints.
 */
package com.draviria.ui.utils;

import android.os.Environment;

public class CameraConstant {
    /**
     * Built once, at class load, by appending the folder name to the string form of the external
     * storage directory.
     */
    public static final String FOLDER_NAME = Environment.getExternalStorageDirectory() + "/Photo Collage Pro/";

    public interface CAMERA_CROP {
        int CROP_SQUARE = 1;
        int CROP_POTRAIT = 0;
    }

    public interface IMAGE_CROP {
        int CROP_NONE = 0;
        int CROP_1_1 = 1;
        int CROP_3_4 = 2;
        int CROP_9_16 = 3;
    }

    public interface CAMERA_TIMER {
        int TIMER_NONE = 0;
        /**
         * Timer codes equal their delay in seconds, while brightness codes are step indexes from 0
         * to 5.
         */
        int TIMER_3S = 3;
        int TIMER_5S = 5;
        int TIMER_10S = 10;
    }

    public interface CAMERA_FLASH {
        int FLASH_DISABLE = 0;
        int FLASH_OFF = 1;
        int FLASH_ON = 2;
        int FLASH_AUTO = 3;
    }

    public interface CAMERA_BRIGHTNESS {
        int BRIGHTNESS_NONE = 0;
        int BRIGHTNESS_20 = 1;
        int BRIGHTNESS_40 = 2;
        int BRIGHTNESS_60 = 3;
        int BRIGHTNESS_80 = 4;
        int BRIGHTNESS_100 = 5;
    }
}
