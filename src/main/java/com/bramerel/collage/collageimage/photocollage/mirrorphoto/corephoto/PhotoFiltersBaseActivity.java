/*
 * Runs the shared photo editor screen with a PhotoFiltersBaseHelper, installed through the base
 * createHelper hook.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }

}
