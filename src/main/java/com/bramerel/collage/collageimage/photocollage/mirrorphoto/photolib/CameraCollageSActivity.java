/*
 * Specializes the core CameraCollageSActivity: createHelper assigns a CameraCollageSHelper bound
 * to this activity to the inherited helper field, and initUtils passes this activity to
 * MyUtils.emptyActivityHook.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.CameraCollageSHelper;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class CameraCollageSActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraCollageSActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void initUtils() {
        MyUtils.emptyActivityHook(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
