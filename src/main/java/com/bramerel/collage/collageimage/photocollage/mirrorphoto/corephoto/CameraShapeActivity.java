/*
 * Camera screen that runs the base camera lifecycle with a CameraShapeHelper; its onCreate adds
 * nothing to the base one.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraShapeHelper;

public class CameraShapeActivity extends CameraBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
    }
}
