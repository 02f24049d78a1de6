/*
 * Camera screen that keeps the base camera lifecycle and only swaps in a CameraBlenderHelper.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }
}
