/*
 * Adapts the shared blender camera helper so that a captured file opens in MyGalleryActivity and
 * the settings action opens CameraSettingsActivity.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;

import java.io.File;

public class CameraBlenderHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraBlenderHelper {

	public CameraBlenderHelper(CameraBaseActivity holder) {
		super(holder);
	}

	@Override
	protected void openGallery(File file) {
		// The file travels as a Serializable extra under "INTENT_FILE", the key the gallery screen
		// has to read.
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}

	@Override
	protected void openSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// Passes 1, the same value the shape camera sends, while the two collage cameras send 2.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}
}
