/*
 * Specializes the core CameraBaseActivity: createHelper assigns a CameraBaseHelper bound to this
 * activity to the inherited helper field, and initUtils passes this activity to
 * MyUtils.emptyActivityHook.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.CameraBaseHelper;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class CameraBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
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
