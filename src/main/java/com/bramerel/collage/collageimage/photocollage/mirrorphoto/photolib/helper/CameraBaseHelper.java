/*
 * Adapts the shared camera helper so that captured files open in MyGalleryActivity and the bottom
 * bar takes this package's camera color.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;

import java.io.File;

public class CameraBaseHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraBaseHelper {
	public CameraBaseHelper(CameraBaseActivity holder) {
		super(holder);
	}

	@Override
	protected void openGallery(File file) {
		// The File is carried as a Serializable extra under "INTENT_FILE".
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", file);
		activity.startActivity(intent);
	}

	/**
	 * Returns a color resource id, not a packed ARGB value, so callers must resolve it before
	 * drawing.
	 */
	@Override
	protected int getBottomColor() {
		return R.color.collage_camera_color;
	}
}
