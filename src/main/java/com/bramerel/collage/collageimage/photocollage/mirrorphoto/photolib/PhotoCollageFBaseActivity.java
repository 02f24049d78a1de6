/*
 * Specializes the core PhotoCollageFBaseActivity by having createHelper assign a
 * PhotoCollageFBaseHelper bound to this activity to the inherited helper field.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageFBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
