/*
 * Specializes the core CollageEditorBaseActivity by having createHelper assign a
 * CollageEditorBaseHelper bound to this activity to the inherited helper field.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CollageEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CollageEditorBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
