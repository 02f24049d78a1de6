/*
 * Specializes the core PhotoFiltersBaseActivity by having createHelper assign a
 * PhotoFiltersBaseHelper bound to this activity to the inherited helper field.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoFiltersBaseActivity {


    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
