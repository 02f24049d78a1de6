/*
 * Runs the collage editor on a CollageEditorSGLSV surface. The constructor builds the photo and
 * border part helpers, generates collage templates sized to the number of images, and takes the
 * starting template from the intent. Menu order 101 swaps the operation list to those templates
 * and enters layout mode, order 102 hands control to the border part, and other orders go to the
 * base class. In mode 101, picking an operation replaces the surface's collage. The background
 * colour is stored under PREF_COLLAGE_BG_COLOR, applied in onReady, and rerolled by
 * randomizeEffects. Every cast of glsv assumes the CollageEditorSGLSV that createGlsv builds when
 * no canvas is passed.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartSBorderHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageSBaseHelper
        extends PhotoEditorBaseHelper {

    protected PartSPhotoHelper photoHelper;

    protected PartSBorderHelper borderHelper;

    protected List templates;


    protected ICurve curve;

    public PhotoCollageSBaseHelper(final EditorBaseActivityHolder helper) {
        super(helper);
        // glsv is read inside createPhotoHelper, so it must already be set when the superclass
        // constructor returns.
        createPhotoHelper();

        borderHelper = new PartSBorderHelper(helper,
                ((CollageEditorSGLSV) glsv));

        //choose the default template
        int tmpIndex = helper.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        // The template count follows imageFiles.size(), so imageFiles has to be filled before this
        // line runs.
        templates = TemplateGenerator.generateCollageTemplates(imageFiles.size());

        // The intent must carry extras. Bundle.getInt returns 0 when the key is absent. An index
        // at or past templates.size() makes get throw.
        curve = (ICurve) templates.get(tmpIndex);
    }

    @Override
    public void onOverlaySelected(Overlay overlay) {
        // TextOverlay maps to the text part, PartSOverlay to photoHelper, and StickerOverlay to
        // the sticker part. Any other overlay, or null, falls back to this helper.
        PartHelper newPart;

        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                newPart = textPart;
            } else if (overlay instanceof PartSOverlay) {
                newPart = photoHelper;
                // This attach happens before the comparison below. If photoHelper is already
                // active, it also receives setOverlay for the same overlay.
                photoHelper.attachOverlay(overlay);
            } else if (overlay instanceof StickerOverlay) {
                newPart = stickerPart;
            } else {
                newPart = this;
            }
        } else {
            newPart = this;
        }

        // When the part is unchanged, only its overlay is updated. Otherwise the old part is
        // dismissed before the new part becomes active and attaches.
        if (activePart == newPart) {
            activePart.setOverlay(overlay);
        } else {
            if (activePart != null) {
                activePart.dismissOverlay();
            }

            activePart = newPart;
            activePart.attachOverlay(overlay);
        }
    }

    @Override
    protected void onMenuSelected(int position) {
        IMenu menu;

        menu = (IMenu) menus.get(position);

        // The selection is cleared for every menu, including the ones passed to the base class.
        clearSelection();

        switch (menu.getOrder()) {
            case 101:
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The operation list and index change only when the hide animation ends,
                        // and then layout mode 101 is entered.
                        operations = templates;
                        operationIndex = templates.indexOf(curve);

                        //switch to collage layout selection mode
                        enterMode(101);
                    }
                });

                break;
            case 102:
                if (activePart != null) {
                    activePart.dismissOverlay();
                }

                // The border part becomes active with no overlay. Any previous part is dismissed
                // first.
                activePart = borderHelper;
                activePart.attachOverlay(null);
                break;
            default:
                // Other orders, such as the text menu's 5, are handled by the base class.
                super.onMenuSelected(position);
        }
    }

    @Override
    protected void onOperationSelected(int position) {
        this.operationIndex = position;
        // The index is stored and the selection refreshed before the new operation is applied.
        refreshSelection(false);

        IOperation newOption = (IOperation) operations.get(position);

        switch (mode) {
            case 101:
                // This cast depends on operations being the template list set by menu 101. Modes
                // other than 101 do nothing.
                curve = (ICurve) newOption;
                ((CollageEditorSGLSV) glsv).setCollage(curve);

                glsv.requestRender();

                break;
        }
    }

    @Override
    protected List createMenus() {
        List menus;

        // The orders 101, 102 and 5 are the values onMenuSelected switches on.
        menus = new ArrayList();
        menus.add(new Menu(helper.getString(R.string.editor_collage_layout),
                "thumbs/menus/menu_layout.png",
                null,
                101));

        menus.add(new Menu(helper.getString(R.string.editor_common_bg),
                "thumbs/menus/menu_border.png",
                null,
                102));

        menus.add(new Menu(helper.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png",
                null,
                5));

        return menus;
    }


    /**
     * The current curve is set again so the layout is recomputed for the new surface size. w and h
     * are not read.
     */
    @Override
    public void onSurfaceChanged(int w, int h) {
        //refresh the layout
        ((CollageEditorSGLSV) glsv).setCollage(curve);
    }

    @Override
    public void randomizeEffects() {
        // This gives 0 or 1 with equal chance, choosing between a palette-index value and a random
        // RGB value.
        int rand = (int) (Math.random() * 2);
        int color;

        if (rand == 1) {
            rand = (int) (Math.random() * borderHelper.getColorCount());
            // For example, with getColorCount() of 10 and rand 3, color is 16777219. Values from
            // this branch are never below 16777216.
            color = 16777216 + rand;
        } else {
            Random random = new Random();

            rand = random.nextInt(256);
            color = Color.argb(255, rand, random.nextInt(256), random.nextInt(256));
            // Masking drops the alpha byte, so the result lies in 0 to 16777215 and stays apart
            // from the first branch's range.
            color = color & 0xFFFFFF;
        }

        // The colour is persisted so that onReady applies it again on the next run.
        CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);

        glsv.applyOperation(color);
        glsv.requestRender();
    }

    protected void createPhotoHelper() {
        photoHelper = new PartSPhotoHelper(((PhotoCollageSBaseActivity) helper),
                glsv, null, null);
    }

    public int getEmptyOverlayCount() {
        return ((CollageEditorSGLSV) glsv).getNumOfEmptyOverlays();
    }

    public boolean isLayoutReady() {
        // Returns whatever the surface reports from isAllOverlaysEmpty.
        return ((CollageEditorSGLSV) glsv).isAllOverlaysEmpty();
    }

    public void setImagePaths(String[] imageNames) {
        ((CollageEditorSGLSV) glsv).fillOverlays(imageNames);
    }

    @Override
    public void changeImage(final File file) {
        // A null file is ignored and the surface is left unchanged.
        if (file != null) {
            ((CollageEditorSGLSV) glsv).replaceImage(file);
        }
    }


    @Override
    protected void createGlsv(EditorBaseGLSV canvas) {
        // A canvas passed in by a caller is kept. It must still be a CollageEditorSGLSV, because
        // the casts elsewhere in this class rely on it.
        if (canvas == null) {
            canvas = new CollageEditorSGLSV(helper, this);
        }

        super.createGlsv(canvas);
    }

    @Override
    public void onReady() {
        super.onReady();
        // If no colour was saved, 16777232 is used. It is applied after the base onReady has
        // finished.
        int color = CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);

        glsv.applyOperation(color);
    }

    @Override
    public void attachOverlay(Overlay overlay) {
        // After the base attach, the surface selection is reset and a redraw is requested.
        super.attachOverlay(overlay);
        ((CollageEditorSGLSV) glsv).resetSelection();
        glsv.requestRender();
    }

    @Override
    public void beginSave(boolean freeScreen) {
        ((CollageEditorSGLSV) glsv).resetSelection();
        super.beginSave(freeScreen);
    }

}
