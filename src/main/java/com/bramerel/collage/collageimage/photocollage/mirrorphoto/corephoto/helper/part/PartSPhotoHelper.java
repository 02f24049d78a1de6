package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.content.Intent;
import android.provider.MediaStore;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;

import java.io.File;

/**
 * Menu for one region of a curve collage, the twin of PartPhotoHelper for PartSOverlay regions:
 * colour, photo from gallery or camera, swap, and edit, under the same request codes.
 */
public class PartSPhotoHelper extends PartHelper {
    private int overlayIndex;
    private Class cameraActivity;
    private Class editorActivity;
    private boolean swapping;

    public PartSPhotoHelper(PhotoCollageSBaseActivity activity, EditorBaseGLSV editorGlsv,
                            Class cameraActivity, Class editorActivity) {
        super(activity, editorGlsv);
        this.cameraActivity = cameraActivity;
        this.editorActivity = editorActivity;
        this.verticalSpacing = 10;
        this.horizontalSpacing = 20;
    }

    @Override
    protected void onMenuClick(int operationIndex) {
        IMenu selectedMenu = (IMenu) menus.get(operationIndex);
        switch (selectedMenu.getOrder()) {
            case 201:
                swapping = true;
                showMessage(activity.getString(R.string.str_select_to_swap));
                break;
            case 202:
            case 203:
                openPhotoPicker();
                break;
            case 205:
                openCamera();
                break;
            case 206:
                super.showColorPicker(((PartSOverlay) overlay).getColor());
                break;
            case 204:
                openEditor();
                break;
        }
    }

    @Override
    public void attachOverlay(Overlay overlay) {
        ((PhotoCollageSBaseActivity) activity).refreshCollage();
        if (this.overlay != overlay) {
            int tag = ((PartSOverlay) overlay).getTag();
            if (swapping) {
                baseGlsv.swapOverlays(overlayIndex, tag);
                baseGlsv.requestRender();
                closeOperations();
                swapping = false;
            } else {
                overlayIndex = tag;
                this.overlay = overlay;
                menus.clear();
                menus.add(new Menu(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                if (((PartSOverlay) this.overlay).hasImage()) {
                    menus.add(new Menu(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
                } else {
                    menus.add(new Menu(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));
                }
                displayedItems = menus;
                showItems();
            }
        }
    }

    @Override
    public boolean dismissOverlay() {
        swapping = false;
        return super.dismissOverlay();
    }

    protected void openEditor() {
        Intent intent = new Intent(activity, editorActivity);
        intent.putExtra("INTENT_FILES", new File[]{new File(overlay.getImagePath())});
        intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), overlayIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(intent, 2001);
    }

    protected void openCamera() {
        Intent intent = new Intent(activity, cameraActivity);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, 1001);
    }

    private void openPhotoPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    @Override
    protected void onColorChanged(int color) {
        ((PartSOverlay) overlay).setColor(color);
        baseGlsv.requestRender();
    }
}
