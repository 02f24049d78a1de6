/*
 * Sends a file picked on the home screen to MirrorEditorActivity when editorType is 101; any other
 * type goes to the base class's editor.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.HomeBaseActivity;

import java.io.File;

public class MainActivity extends HomeBaseActivity {

	@Override
	protected void openEditor(File fileToOpen) {
		if (this.editorType != 101) {
			super.openEditor(fileToOpen);
		} else {
			launchEditor(fileToOpen, MirrorEditorActivity.class);
		}
	}
}
