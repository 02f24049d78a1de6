/*
 * Routes the blender editor's gallery action to MyGalleryActivity, carrying along the file the
 * editor is working on.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;

public class PhotoBlenderBaseHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper {
	public PhotoBlenderBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}

	@Override
	protected void openGallery() {
		// Sends whatever the inherited currentFile holds at call time, including null, under the
		// "INTENT_FILE" key.
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", currentFile);
		activity.startActivity(intent);
	}
}
