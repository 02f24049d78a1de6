/*
 * A camera screen that makes camera_r1_btn visible once the base onCreate has run, and plugs in a
 * MirrorCameraHelper, which handles that button by opening the mirror picker.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.helper.MirrorCameraHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
	}

	@Override
	protected void createHelper() {
		helper = new MirrorCameraHelper(this);
	}
}
