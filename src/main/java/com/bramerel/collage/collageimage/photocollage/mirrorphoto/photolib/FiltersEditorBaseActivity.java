/*
 * Specializes the core FiltersEditorBaseActivity by having createHelper assign a
 * FiltersEditorHelper bound to this activity to the inherited helper field.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.FiltersEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new FiltersEditorHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
