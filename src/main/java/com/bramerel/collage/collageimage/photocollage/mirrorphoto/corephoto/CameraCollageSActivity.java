/*
 * Camera screen driven by a CameraCollageSHelper. The empty updateButtons stops the base class
 * from redrawing the flash and timer icons. After the base onCreate, it shows the timer button and
 * hides the flash and resolution buttons.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends CameraBaseActivity {
    @Override
    public void updateButtons() {
    }

    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.self_timer_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
    }
}
