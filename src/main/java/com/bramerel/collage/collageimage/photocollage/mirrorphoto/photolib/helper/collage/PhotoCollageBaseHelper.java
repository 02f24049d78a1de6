/*
 * Specializes the shared photo collage helper for this package. The gallery action opens
 * MyGalleryActivity with the current file, and the photo helper is built against this package's
 * camera and collage editor screens.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoCollageBaseActivity;

public class PhotoCollageBaseHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper {

	public PhotoCollageBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}

	@Override
	protected void openGallery() {
		// currentFile is read at call time and sent as a Serializable extra under "INTENT_FILE".
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", currentFile);
		activity.startActivity(intent);
	}

	@Override
	protected void initPhotoHelper() {
		// The holder's activity must be a PhotoCollageBaseActivity, or the cast throws
		// ClassCastException. collageSurface is passed as it stands when this runs, and both
		// screen classes come from photolib, not corephoto.
		photoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activity, collageSurface, CameraBaseActivity.class, CollageEditorBaseActivity.class);
	}
}
