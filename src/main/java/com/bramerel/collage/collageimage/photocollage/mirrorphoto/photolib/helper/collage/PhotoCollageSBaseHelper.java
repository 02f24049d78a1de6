/*
 * Specializes the shared PhotoCollageSBaseHelper. The gallery action opens MyGalleryActivity with
 * the current file, and the photo helper is a PartSPhotoHelper tied to this package's camera and
 * collage editor screens.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;

public class PhotoCollageSBaseHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper {

	public PhotoCollageSBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}

	@Override
	protected void openGallery() {
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		// Sends the inherited currentFile as it stands, as a Serializable extra keyed
		// "INTENT_FILE".
		intent.putExtra("INTENT_FILE", currentFile);
		activity.startActivity(intent);
	}

	@Override
	protected void createPhotoHelper() {
		// The activity is cast to the corephoto PhotoCollageSBaseActivity, so any other activity
		// type throws ClassCastException. glsv is passed as it is when this runs, while the camera
		// and editor classes come from photolib.
		photoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activity, glsv, CameraBaseActivity.class, CollageEditorBaseActivity.class);
	}
}
