/*
 * Runs the free collage editor on a CollageEditorFGLSV, with a border/background part, a photo
 * part for PartFOverlay items and a frame menu whose choice is persisted. The constructor returns
 * early when there are no images, which leaves both parts null and selectedFrame unset. Otherwise
 * it restores the saved frame index, with 6 as the default. onReady adds menus and caps the image
 * count based on getMaxNumOfText, then restores the background and applies operations. changeImage
 * appends a file and passes it to the surface's loadImages.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartFBorderHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartFPhotoHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {


    protected PartFPhotoHelper photoHelper;
    protected PartFBorderHelper borderHelper;

    public PhotoCollageFBaseHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        super(editorBaseActivityHolder);
        if (imageFiles.size() == 0) {
            return;
        }
        // glsv must be a CollageEditorFGLSV by this point. createGlsv builds one when none is
        // passed in.
        borderHelper = new PartFBorderHelper(editorBaseActivityHolder, (CollageEditorFGLSV)glsv);
        photoHelper = new PartFPhotoHelper(editorBaseActivityHolder, glsv);
        // The saved value is used directly as a list index, so with the default of 6,
        // frameOperations needs at least 7 entries.
        selectedFrame = (IOperation) frameOperations.get(CfManager.getInstance().getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
    }


    @Override
    protected void onOperationSelected(int i) {
        // The frame-menu index is saved before super runs, so the next constructor restores the
        // same frame.
        if (currentMenu == 2) {
            CfManager.getInstance().putInt("PREF_FREE_COLLAGE_FG_FRAME", i);
        }
        super.onOperationSelected(i);
    }

    @Override
    protected List createMenus() {
        List arrayList = new ArrayList();
        arrayList.add(new Menu(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
        arrayList.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return arrayList;
    }

    @Override
    public void randomizeEffects() {
        // Randomizing only changes the background. Layout and frame stay as they are.
        dismissMenu();
        borderHelper.randomizeBackground();
    }


    @Override
    public void onOverlaySelected(Overlay overlay) {
        PartHelper partHelper = this;
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                partHelper = textPart;
            } else if (overlay instanceof PartFOverlay) {
                partHelper = photoHelper;
            } else if (overlay instanceof StickerOverlay) {
                partHelper = stickerPart;
            }
        }
        // The target part's menu is closed before any switch. Unlike the template helper, a
        // PartFOverlay is not attached to the photo part ahead of the switch.
        partHelper.dismissMenu();
        // The current part gets the overlay when it stays active. Only a change of part dismisses
        // the old one.
        if (activePart == partHelper) {
            activePart.setOverlay(overlay);
        } else {
            if (activePart != null) {
                activePart.dismissOverlay();
            }
            activePart = partHelper;
            partHelper.attachOverlay(overlay);
        }
    }

    @Override
    protected void onMenuSelected(int i) {
        switch (((IMenu) menus.get(i)).getOrder()) {
            case 2:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        operations = frameOperations;
                        // The current frame is highlighted, and indexOf gives -1 when
                        // selectedFrame is not in the list.
                        selectedIndex = frameOperations.indexOf(selectedFrame);
                        setCurrentMenu(2);
                    }
                });
                return;

            case 102:
                dismissMenu();
                if (activePart != null) {
                    activePart.dismissOverlay();
                }
                // The border part becomes active with no overlay, after the menu and the previous
                // part are dismissed.
                activePart = borderHelper;
                borderHelper.attachOverlay(null);
                return;
            default:
                super.onMenuSelected(i);
                return;
        }
    }


    @Override
    public void changeImage(File file) {
        MyUtils.logWarning("PhotoEditorBaseHelper", "changeImage");
        // The file is appended, not swapped in, and loaded onto the surface. A null file or a null
        // image list changes nothing.
        if (imageFiles != null) {
            if (file != null) {
                imageFiles.add(file);
                glsv.loadImages(new File[]{file});
            }
        }
    }

    @Override
    protected void createGlsv(EditorBaseGLSV glsv) {
        if (glsv == null) {
            glsv = new CollageEditorFGLSV(this.activity, this);
        }
        super.createGlsv(glsv);
    }


    @Override
    public void onReady() {
        int max = glsv.getMaxNumOfText();
        // Above 8, the three extra menus are added only while the list still holds the two from
        // createMenus, so a repeated onReady adds no duplicates. The refresh is posted to the UI
        // thread.
        if (max > 8) {
            if (menus.size() == 2) {
                menus.add(new Menu(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                menus.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                menus.add(new Menu(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
                operations = menus;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMenus();
                    }
                });
            }

            // The cap here is max minus 11, so a max of 16 allows 5 images. In the else branch it
            // is max minus 4, so a max of 8 allows 4 images, and the effect is set to NoEffect.
            if (imageFiles.size() > max - 11) {
                imageFiles = imageFiles.subList(0, max - 11);
            }
        } else {
            if (imageFiles.size() > max - 4) {
                imageFiles = imageFiles.subList(0, max - 4);
            }
            selectedEffect = new NoEffect();
        }
        // super.onReady runs after trimming, so it sees the capped list. The background is
        // restored and operations applied only after it.
        super.onReady();
        borderHelper.restoreBackground();
        applyOperations();
    }
}
