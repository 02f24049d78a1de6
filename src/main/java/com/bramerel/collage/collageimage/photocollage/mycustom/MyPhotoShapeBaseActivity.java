/*
 * Gives the base shape editor a PhotoShapeBaseHelper by assigning the inherited helper field in
 * the createHelper hook. onDestroy only calls the base class.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoShapeBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.PhotoShapeBaseHelper;

import java.util.ArrayList;

public class MyPhotoShapeBaseActivity extends PhotoShapeBaseActivity {
    public MyPhotoShapeBaseActivity() {
        new ArrayList<>();
    }

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
