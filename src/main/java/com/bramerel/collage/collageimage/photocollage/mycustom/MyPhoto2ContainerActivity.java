/*
 * Fixes the activities the base photo container launches: the editor is always
 * PhotoBlenderBaseActivity and the picker is always MyMultiPhotoPickerActivity, whatever class the
 * caller passes. Filter editing opens FiltersEditorBaseActivity.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.Photo2ContainerActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoBlenderBaseActivity;

import java.io.File;

public class MyPhoto2ContainerActivity extends Photo2ContainerActivity {


    @Override
    protected void startEditorWithPhotos(Class mClass) {
        super.startEditorWithPhotos(PhotoBlenderBaseActivity.class);
    }

    /**
     * Start multi photo picker activity to select photos
     */
    @Override
    protected void startMultiPicker(Class mClass) {
        super.startMultiPicker(MyMultiPhotoPickerActivity.class);
    }


  @Override
    protected void openFiltersEditor(int request, File srcFile, File destFile) {
        // Started for a result under the caller's request code. It carries the destination file, a
        // finish-when-done flag, and the source file as a one-element array.
        Intent it = new Intent(this, FiltersEditorBaseActivity.class);
        it.putExtra("INTENT_FILE",      destFile);
        it.putExtra("INTENT_DONE_TO_FINISH", true);
        it.putExtra("INTENT_FILES",     new File[]{srcFile});
        startActivityForResult(it, request);
    }
}
