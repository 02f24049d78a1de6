/*
 * Gives the base photo editor a PhotoEditorBaseHelper by assigning the inherited helper field in
 * the createHelper hook; onDestroy only calls the base class.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

public class MyPhotoEditorBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {

        helper = new PhotoEditorBaseHelper(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();


    }

}
