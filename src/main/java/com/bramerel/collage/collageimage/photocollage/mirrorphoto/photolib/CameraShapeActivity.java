/*
 * Specializes the core CameraShapeActivity: createHelper assigns a CameraShapeHelper bound to this
 * activity to the inherited helper field, and initUtils passes this activity to
 * MyUtils.emptyActivityHook.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.CameraShapeHelper;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class CameraShapeActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraShapeActivity {


    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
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
