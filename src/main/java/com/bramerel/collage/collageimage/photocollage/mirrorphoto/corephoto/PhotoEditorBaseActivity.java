/*
 * Hosts the photo editing screen shared by the editor subclasses. onCreate inflates the editor
 * layout, wires all six action buttons to this listener and then calls createHelper, a hook that
 * subclasses override to install their own PhotoEditorBaseHelper. Clicks, photo picks, back
 * presses, key presses and pause/resume are forwarded to that helper. Because helper is set at the
 * end of onCreate, any override of createHelper must assign the field. Code a subclass runs after
 * super.onCreate can rely on it.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.FileUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.AppAlertDialog;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;

public class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements View.OnClickListener {
    /**
     * Shared with subclasses, which cast it to the concrete helper type their createHelper
     * installed.
     */
    protected PhotoEditorBaseHelper helper;

    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    /**
     * Opens the system content chooser for any image type. Request code 1002 tells
     * onActivityResult to turn the returned Uri into a file path.
     */
    protected void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            File photo = null;
            // Request code 1001 carries a File as a serializable extra. Request code 1002 carries
            // a content Uri, which FileUtils.getPath turns into a path.
            if (requestCode == 1001) {
                photo = (File) data.getExtras().getSerializable("INTENT_FILE");
            } else if (requestCode == 1002) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = FileUtils.getPath(this, uri);
                    // A null path leaves photo null, so the image is not changed.
                    photo = path != null ? new File(path) : null;
                } else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }
            }
            // Only a resolved file reaches the helper; any other request code leaves photo null.
            if (photo != null)
                helper.changeImage(photo);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike PhotoCollageBaseActivity, this asks for confirmation every time tryExit allows
        // leaving.
        if (helper.tryExit()) {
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
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The add and reset buttons have no branch here, so they do nothing unless a subclass
        // overrides onClick to handle them before delegating.
        if (id == R.id.action_cancel) {
            helper.handleBack();
        } else if (id == R.id.action_done) {
            helper.beginSave(true);
        } else if (id == R.id.action_change) {
            pickPhoto();
        } else if (id == R.id.action_random) {
            helper.randomizeEffects();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_editor);

        AppUtils.getOrCreate(this);
        LinearLayout action_cancel = (LinearLayout) findViewById(R.id.action_cancel);
        LinearLayout action_done = (LinearLayout) findViewById(R.id.action_done);
        LinearLayout action_change = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout action_random = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout action_add = (LinearLayout) findViewById(R.id.action_add);
        LinearLayout action_reset = (LinearLayout) findViewById(R.id.action_reset);

        action_cancel.setOnClickListener(this);
        action_done.setOnClickListener(this);
        action_change.setOnClickListener(this);
        action_random.setOnClickListener(this);
        action_add.setOnClickListener(this);
        action_reset.setOnClickListener(this);

        // This runs after the listeners are wired, so a click can reach the helper only after the
        // layout is fully set up.
        createHelper();
        MyUtils.emptyActivityHook(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // A center d-pad press refreshes the view and consumes the event; other keys keep
            // their default handling.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                helper.refreshView();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        // Rendering pauses before super.onPause and resumes after super.onResume, so it runs only
        // while the screen is resumed.
        helper.pauseRender();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.resumeRender();
    }
}
