/*
 * Turns picked or shared images into editor sessions. onCreate requests storage and camera
 * permission, restores the editor type and opens an image shared through ACTION_SEND.
 * onActivityResult routes results by request code, either to a single-image editor or to the
 * collage screen with a list of paths. Each launch passes the input files as INTENT_FILES and a
 * new timestamped .jpg name in the save directory as INTENT_FILE. editorType chooses the
 * single-image editor and survives recreation through the saved state.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.greysonparrelli.permiso.Permiso;
import com.greysonparrelli.permiso.PermisoActivity;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.FileUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoCollageBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoShapeBaseActivity;

import java.io.File;

public class HomeBaseActivity extends PermisoActivity {
    /**
     * 101 selects the photo editor and 102 the shape editor in openEditor; the field is 0 unless
     * restored or set by a share intent.
     */
    protected int editorType;

    protected void startEditorWithPaths(String[] paths, Class targetActivity) {
        // A null or empty path array launches nothing.
        if (paths == null || paths.length <= 0) {
            return;
        }
        Intent intent = new Intent(this, targetActivity);
        int count = paths.length;
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = new File(paths[i]);
        }
        // The output target is a fresh name made from AppUtils' timestamp inside the save
        // directory.
        File file = new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp()+".jpg");
        intent.putExtra("INTENT_FILE", file);
        intent.putExtra("INTENT_FILES", files);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results end here, before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 101: the returned extras carry the chosen File under INTENT_FILE.
            case 101:
                openEditor((File) data.getExtras().getSerializable("INTENT_FILE"));
                break;

            // 102: the Uri is resolved to a file path, and if the Uri or the path is missing, src
            // stays null and openEditor launches nothing.
            case 102:
                Uri uri = data.getData();
                File src = null;
                if (uri != null) {
                    String path = FileUtils.getPath(this, uri);
                    if (path != null) {
                        src = new File(path);
                    }
                } else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }
                openEditor(src);
                break;

            // 103 and 104 both send the returned path list to the collage screen.
            case 103:
                startEditorWithPaths(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                break;
            case 104:
                startEditorWithPaths(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                break;
            default:
                break;
        }

    }

    public void onBtnClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result callback only queries the grants and does not act on them; when a rationale
        // is requested, a dialog with the app's permission texts is shown.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                resultSet.isPermissionGranted(Manifest.permission.CAMERA);
                resultSet.isPermissionGranted(Manifest.permission.READ_CONTACTS);
                resultSet.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        AppUtils.getOrCreate(this);

        if (savedInstanceState != null) {
            // After recreation, editorType is restored, with 101 if the key is absent.
            editorType = savedInstanceState.getInt("curEditorType", 101);
        }

        Intent it = getIntent();
        // Only ACTION_SEND intents whose MIME type contains image/ are handled.
        if (it != null &&
                it.getAction() != null && Intent.ACTION_SEND.equals(it.getAction()) &&
                it.getType() != null && it.getType().indexOf("image/") != -1) {
            Uri fileUri = it.getData();
            File sourceFile = null;
            if (fileUri != null) {
                String dataPath = FileUtils.getPath(this, fileUri);
                if (dataPath != null) {
                    sourceFile = new File(dataPath);
                }
            }
            // When getData gives no usable path, the first ClipData item is tried; ClipData on
            // intents needs API 16.
            if (sourceFile == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && it.getClipData() != null) {
                ClipData clipData = it.getClipData();
                Uri contentUri = clipData.getItemAt(0).getUri();
                String filePath = FileUtils.getPath(this, contentUri);
                if (filePath != null) {
                    sourceFile = new File(filePath);
                }
            }
            if (sourceFile != null) {
                // A shared image always opens in the photo editor.
                editorType = 101;
                openEditor(sourceFile);
            }
        }
        // init is an empty hook for subclasses, called after any shared image has been dispatched.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curEditorType", editorType);
    }

    protected void init() {
    }

    protected void openEditor(File curFile) {
        if (curFile == null) {
            return;
        }
        Class<?> clasz = null;
        // For editorType values other than 101 or 102, clasz stays null when passed to
        // launchEditor.
        if (editorType != 101) {
            if (editorType == 102) {
                clasz = MyPhotoShapeBaseActivity.class;
            }
        } else {
            clasz = MyPhotoEditorBaseActivity.class;
        }
        launchEditor(curFile, clasz);
    }

    protected void launchEditor(File curFile, Class<?> clasz) {
        Intent it = new Intent(this, clasz);
        File outFile = new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp()+".jpg");
        // A single input is still wrapped in an array, so editors read INTENT_FILES the same way
        // for one file or many.
        it.putExtra("INTENT_FILES", new File[]{curFile});
        it.putExtra("INTENT_FILE", outFile);
        startActivity(it);
    }
}
