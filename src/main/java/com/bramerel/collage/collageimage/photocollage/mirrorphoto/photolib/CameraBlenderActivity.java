/*
 * Specializes the core CameraBlenderActivity: createHelper assigns a CameraBlenderHelper bound to
 * this activity to the inherited helper field, and initUtils passes this activity to
 * MyUtils.emptyActivityHook.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.CameraBlenderHelper;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class CameraBlenderActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBlenderActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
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
