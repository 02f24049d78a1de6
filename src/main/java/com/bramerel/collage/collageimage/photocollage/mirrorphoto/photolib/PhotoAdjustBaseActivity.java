/*
 * Subclass of the core PhotoAdjustBaseActivity whose only override, onDestroy, defers to the
 * superclass.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

public class PhotoAdjustBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoAdjustBaseActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
