/*
 * Runs the shared photo editor with a PhotoCollageFBaseHelper and shows the add button. Here that
 * button opens the single-image system chooser through pickPhoto, and its result comes back as
 * request code 1002 to the base onActivityResult.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_add) {
            pickPhoto();
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }
}
