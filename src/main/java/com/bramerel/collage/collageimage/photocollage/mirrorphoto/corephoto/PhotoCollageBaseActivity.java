/*
 * Drives a collage editor on top of the shared photo editor screen, backed by a
 * PhotoCollageBaseHelper. The add button asks the helper how many grid cells are empty and opens
 * the multi-photo picker capped at that count. The picked paths come back through onActivityResult
 * and go to the helper. On back, the helper first decides whether leaving is allowed; a
 * confirmation is shown only while the layout is not full.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageBaseActivity extends PhotoEditorBaseActivity {
    /**
     * Request code 2002 is the one onActivityResult matches to read the INTENT_PATHS array. The
     * count caps the picker, so 3 empty cells allow at most 3 photos.
     */
    protected void launchMultiPicker(int count) {
        Intent i = new Intent(this, MultiPhotoPickerActivity.class);
        i.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        i.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", count);
        startActivityForResult(i, 2002);
    }

    public void refreshCollage() {
        ((PhotoCollageBaseHelper) helper).refreshLayout();
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored. Codes other than 2002 and 2001 fall through to the base
        // class, which handles 1001 and 1002.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2002) {
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                ((PhotoCollageBaseHelper) helper).setImagePaths(paths);
            } else if (requestCode == 2001) {
                File photo = (File) data.getExtras().getSerializable("INTENT_FILE");
                helper.changeImage(photo);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When tryExit returns false, nothing happens here and the screen stays open.
        if (helper.tryExit()) {
            if (!((PhotoCollageBaseHelper) helper).isLayoutFull()) {
                new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel,
                        android.R.string.ok, new AppAlertDialog.AlertListenner() {

                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }).show();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_add) {
            int emptyGrid = ((PhotoCollageBaseHelper) helper).getEmptyOverlayCount();
            // Zero empty cells means every grid is filled, so a toast is shown instead of the
            // picker.
            if (emptyGrid > 0) {
                launchMultiPicker(emptyGrid);
            } else {
                AppUtils.showToast(PhotoCollageBaseActivity.this, getString(R.string.str_all_grids_filled));
            }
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
