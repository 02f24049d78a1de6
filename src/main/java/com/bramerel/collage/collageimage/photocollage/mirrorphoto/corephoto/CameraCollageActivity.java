/*
 * Camera screen that keeps the base camera lifecycle and only swaps in a CameraCollageHelper.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraCollageHelper;

public class CameraCollageActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }
}
