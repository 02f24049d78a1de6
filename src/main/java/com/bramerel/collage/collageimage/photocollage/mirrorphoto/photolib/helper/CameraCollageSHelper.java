/*
 * Adapts the shared CollageS camera helper so that captured files open in MyGalleryActivity and
 * settings open CameraSettingsActivity with the value 2.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;

import java.io.File;

public class CameraCollageSHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraCollageSHelper {
	public CameraCollageSHelper(CameraBaseActivity holder) {
		super(holder);
	}

	@Override
	protected void openGallery(File file) {
		// The file goes along as a Serializable extra under "INTENT_FILE".
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}

	@Override
	protected void openSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// Same value as CameraCollageHelper, so the settings screen cannot tell these two cameras
		// apart by this extra alone.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
		activity.startActivity(intent);
	}

	/**
	 * Adds nothing of its own: every view id goes straight to the inherited click handling.
	 */
	@Override
	public void onClick(int viewId) {
		super.onClick(viewId);
	}
}
