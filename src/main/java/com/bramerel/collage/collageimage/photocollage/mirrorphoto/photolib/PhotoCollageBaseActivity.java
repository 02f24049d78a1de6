/*
 * Specializes the core PhotoCollageBaseActivity with a PhotoCollageBaseHelper and a launcher for
 * the multi-photo picker.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.collage.PhotoCollageBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyMultiPhotoPickerActivity;

public class PhotoCollageBaseActivity extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageBaseActivity {

    /**
     * Opens MyMultiPhotoPickerActivity with the action ACTION_MULTIPLE_PICK_WITH_OK_BTN and
     * maxPhoto as the selection limit; the picker's result returns under request code 2002.
     */
    @Override
    protected void launchMultiPicker(final int maxPhoto) {
        Intent intent = new Intent(this, MyMultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxPhoto);
        startActivityForResult(intent, 2002);
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
