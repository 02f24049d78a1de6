/*
 * Photo editor screen that hands the current file to three follow-up tools and logs each choice
 * through MyTracking. Adjust goes through com.my.photosdk.MyUtils with request code 3, and its
 * result Uri is shown in a message; mirror and shape editing start their activities with request
 * code 1. Every result goes to the superclass handler first, and only code 3 gets extra handling
 * here.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.my.photosdk.MyUtils;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.imagesavelib.Utility;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.MyPhotoActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoShapeBaseActivity;

import java.io.File;

public class MyPhotoEditorActivity extends MyPhotoActivity {

    @Override
    protected void adjustPhoto() {
        MyTracking.trackEvent("PHOTO_EDITOR_SCREEN", "CLICK_ADJUST");
        MyTracking.trackScreen("PHOTO_EDITOR_SDK_SCREEN");
        try {
            // A null currentFile skips the adjust launch, though both tracking calls above have
            // already run; any exception from the launch is printed, not rethrown.
            if(currentFile != null) {
                MyUtils.startAdjust(this, Uri.fromFile(currentFile), 3);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void editPhoto() {
        MyTracking.trackEvent("PHOTO_EDITOR_SCREEN", "CLICK_MIRROR");
        // The file goes both as INTENT_FILE and as a one-element INTENT_FILES array, with
        // INTENT_DONE_TO_FINISH true; editShape sends the same extras to the shape screen.
        Intent i = new Intent(this, MirrorEditorActivity.class);
        i.putExtra("INTENT_FILE", currentFile);
        i.putExtra("INTENT_DONE_TO_FINISH", true);
        i.putExtra("INTENT_FILES", new File[] {
            currentFile
        });
        startActivityForResult(i, 1);
    }

    @Override
    protected void editShape() {
        MyTracking.trackEvent("PHOTO_EDITOR_SCREEN", "CLICK_SHAPE");
        Intent i = new Intent(this, MyPhotoShapeBaseActivity.class);
        i.putExtra("INTENT_FILE", currentFile);
        i.putExtra("INTENT_DONE_TO_FINISH", true);
        i.putExtra("INTENT_FILES", new File[] {
            currentFile
        });
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 3) {
            Uri uri = MyUtils.getResultUri(this, resultCode, data);
            if(uri != null)
                Utility.showMessage(this, "", uri.toString(), 0);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
