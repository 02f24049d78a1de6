/*
 * Specializes the core PhotoBlenderBaseActivity by having createHelper assign a
 * PhotoBlenderBaseHelper bound to this activity to the inherited helper field.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoBlenderBaseActivity {


    @Override
    protected void createHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
