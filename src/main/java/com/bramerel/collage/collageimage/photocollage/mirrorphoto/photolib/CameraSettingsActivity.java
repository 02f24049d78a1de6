/*
 * Specializes the core CameraSettingsActivity only by making initUtils pass this activity to
 * MyUtils.emptyActivityHook.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class CameraSettingsActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraSettingsActivity {

    @Override
    protected void initUtils() {
        MyUtils.emptyActivityHook(this);
    }
}
