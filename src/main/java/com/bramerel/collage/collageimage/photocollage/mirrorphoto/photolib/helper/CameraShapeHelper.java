/*
 * Adapts the shared shape camera helper so that captured files open in MyGalleryActivity and
 * settings open CameraSettingsActivity.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;

import java.io.File;

public class CameraShapeHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraShapeHelper {

	public CameraShapeHelper(CameraBaseActivity holder) {
		super(holder);
	}

	@Override
	protected void openGallery(File file) {
		// The file is carried as a Serializable extra under "INTENT_FILE".
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}

	@Override
	protected void openSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		// Passes 1, as the blender camera does, while the two collage cameras pass 2.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}
}
