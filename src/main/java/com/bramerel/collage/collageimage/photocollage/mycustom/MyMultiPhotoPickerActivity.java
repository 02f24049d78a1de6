/*
 * Multi-photo picker whose prepareData override has an empty body and does not call super, so this
 * class adds no data preparation of its own.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.MultiPhotoPickerActivity;

public class MyMultiPhotoPickerActivity extends MultiPhotoPickerActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void prepareData() {
    }
}
