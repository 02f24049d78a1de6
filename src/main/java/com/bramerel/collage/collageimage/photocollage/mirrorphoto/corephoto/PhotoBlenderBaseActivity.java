/*
 * Runs the shared photo editor screen with a PhotoBlenderBaseHelper, installed through the
 * createHelper hook that the base onCreate calls.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }

}
