/*
 * Runs the same collage flow as PhotoCollageBaseActivity but with a PhotoCollageSBaseHelper, which
 * TemplateActivity picks for ICurve layouts. Add opens the multi-photo picker capped at the number
 * of empty cells, and the returned paths go to the helper. The quit prompt depends on
 * isLayoutReady rather than on the layout being full, and its buttons use the app's own dialog
 * strings.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageSBaseActivity extends PhotoEditorBaseActivity {
    /**
     * Request code 2002 tells onActivityResult to read INTENT_PATHS. The count limits the
     * selection to the number of empty cells.
     */
    protected void launchMultiPicker(int count) {
        Intent i = new Intent(this, MultiPhotoPickerActivity.class);
        i.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        i.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", count);
        startActivityForResult(i, 2002);
    }

    public void refreshCollage() {
        // refreshLayout is reached through the base helper type, so no cast is needed here.
        helper.refreshLayout();
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored; unknown request codes go to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2002) {
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                ((PhotoCollageSBaseHelper) helper).setImagePaths(paths);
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
        if (helper.tryExit()) {
            // The quit-without-saving prompt appears only while isLayoutReady is false; a ready
            // layout finishes at once.
            if (!((PhotoCollageSBaseHelper) helper).isLayoutReady()) {
                new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving, R.string.dlg_cancel,
                        R.string.dlg_ok, new AppAlertDialog.AlertListenner() {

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
            // This cast is valid because createHelper in this class installs a
            // PhotoCollageSBaseHelper.
            int emptyGrid = ((PhotoCollageSBaseHelper) helper).getEmptyOverlayCount();
            if (emptyGrid > 0) {
                launchMultiPicker(emptyGrid);
            } else {
                AppUtils.showToast(PhotoCollageSBaseActivity.this, getString(R.string.str_all_grids_filled));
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
