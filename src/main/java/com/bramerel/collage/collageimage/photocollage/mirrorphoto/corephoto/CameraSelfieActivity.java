package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraSelfieHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {
    @Override
    protected void createHelper() {
        // Runs inside the base onCreate, so capture mode is set before the orientation and shake
        // listeners exist.
        helper = new CameraSelfieHelper(this);
        helper.setCaptureMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent's data is read and discarded before the base setup runs.
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }
}
