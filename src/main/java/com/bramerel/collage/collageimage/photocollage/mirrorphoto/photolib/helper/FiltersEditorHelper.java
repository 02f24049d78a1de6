/*
 * Binds the shared filters editor helper into this package unchanged: the subclass only forwards
 * its holder to the parent constructor and overrides nothing.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.FiltersEditorHelper {
	public FiltersEditorHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}
}
