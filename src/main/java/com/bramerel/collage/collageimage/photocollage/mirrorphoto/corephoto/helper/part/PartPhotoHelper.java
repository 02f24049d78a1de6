/*
 * Handles taps on collage cells and their menus. `attachOverlay` refreshes the collage, then
 * either completes a pending swap or selects the tapped cell and rebuilds the menus. Filled cells
 * get colour, change, swap and edit; empty ones get colour, gallery and camera. Menu actions start
 * the photo picker, camera or editor activity for a result under fixed request codes, or set the
 * cell colour. The selected cell's tag is kept in `overlayIndex` for swapping and for naming the
 * editor's output file.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.content.Intent;
import android.provider.MediaStore;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;

public class PartPhotoHelper extends PartHelper {
    /**
     * Tag of the selected cell; the source of a swap and the name of the editor's cache output
     * file.
     */
    private int overlayIndex;
    private Class cameraActivity;
    private Class editorActivity;
    /**
     * Set by the swap menu. The next tap on a different cell performs the swap, and
     * `dismissOverlay` cancels it.
     */
    private boolean swapping;

    public PartPhotoHelper(PhotoEditorBaseActivity activity, EditorBaseGLSV editorGlsv,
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
                // Only arms the swap; the second cell is chosen by the next `attachOverlay`.
                swapping = true;
                showMessage(activity.getString(R.string.str_select_to_swap));
                break;

            case 202:
            // 202 is the gallery entry for an empty cell and 203 the change entry for a filled
            // one; both open the same picker.
            case 203:
                openPhotoPicker();
                break;

            case 205:
                openCamera();
                break;

            case 206:
                super.showColorPicker(getColor());
                break;

            case 204:
                openEditor();
                break;
        }
    }

    @Override
    public void attachOverlay(Overlay overlay) {
        // Runs on every tap, including a repeat tap on the selected cell.
        refreshCollage();

        // Tapping the already selected cell does nothing more.
        if (this.overlay != overlay) {
            int tag = getTag(overlay);

            if (swapping) {
                // Swaps the previously selected cell with the tapped one. `overlay` and
                // `overlayIndex` keep the earlier selection.
                baseGlsv.swapOverlays(overlayIndex, tag);
                baseGlsv.requestRender();

                closeOperations();
                swapping = false;
            } else {
                overlayIndex = tag;
                // Must be set before `hasImage()`, which reads `this.overlay` to pick the menu
                // set.
                this.overlay = overlay;
                // The list from `PartHelper.createMenus` is a mutable ArrayList, so it is cleared
                // and refilled in place for each selection.
                menus.clear();

                if (hasImage()) {
                    menus.add(new Menu(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png",
                            null, 206));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png",
                            null, 203));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png",
                            null, 201));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png",
                            null, 204));
                } else {
                    menus.add(new Menu(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png",
                            null, 206));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png",
                            null, 202));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png",
                            null, 205));
                }

                displayedItems = menus;
                showItems();
            }
        }
    }

    /** The cell-type hooks a twin for other overlays (PartSPhotoHelper) overrides. */
    protected void refreshCollage() {
        ((PhotoCollageBaseActivity) activity).refreshCollage();
    }

    /**
     * These hooks cast to `PartOverlay`, so another overlay type throws unless a subclass
     * overrides them.
     */
    protected int getTag(Overlay overlay) {
        return ((PartOverlay) overlay).getTag();
    }

    protected boolean hasImage() {
        return ((PartOverlay) this.overlay).hasImage();
    }

    protected int getColor() {
        return ((PartOverlay) overlay).getColor();
    }

    @Override
    public boolean dismissOverlay() {
        // Clears a pending swap, so a tap after dismissal selects a cell instead of swapping.
        swapping = false;
        return super.dismissOverlay();
    }

    protected void openEditor() {
        Intent editImageIntent = new Intent(activity, editorActivity);
        // Passes the cell's image as input and `<overlayIndex>.jpg` in the external cache as
        // output; tag 3 writes 3.jpg. The result returns under request code 2001.
        editImageIntent.putExtra("INTENT_FILES", new File[]{new File(overlay.getImagePath())});
        editImageIntent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), overlayIndex + ".jpg"));
        editImageIntent.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(editImageIntent, 2001);
    }

    protected void openCamera() {
        Intent chooserIntent = new Intent(activity, cameraActivity);
        chooserIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera result returns under 1001, and the picker result under 1002.
        activity.startActivityForResult(chooserIntent, 1001);
    }

    private void openPhotoPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Wraps the image content request in a chooser so the user picks the source app.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"),
                1002);
    }

    @Override
    protected void onColorChanged(int color) {
        ((PartOverlay) overlay).setColor(color);
        // The colour is set on the cell as given, alpha included, and a render is requested to
        // show it.
        baseGlsv.requestRender();
    }
}
