/*
 * Specializes the core CameraCollageActivity by assigning a CameraCollageHelper bound to this
 * activity to the inherited helper field; initUtils is overridden with an empty body.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.CameraCollageHelper;

public class CameraCollageActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraCollageActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initUtils() {

    }
}
