/*
 * Drives the template-based collage editor on a CollageEditorGLSV. It picks a layout template for
 * the image count and routes each selected overlay to the text, photo, sticker or border part.
 * Menu and operation choices become layout, resolution or background changes on the surface. The
 * constructor returns early when there are no images, which leaves photoHelper and borderHelper
 * null. onReady trims the image list, generates templates, sets the first layout before
 * super.onReady and applies the stored background value afterwards.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartBorderHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {


    protected CollageEditorGLSV collageSurface;
    protected PartPhotoHelper photoHelper;
    protected PartBorderHelper borderHelper;


    protected List templates;
    protected int templateIndex;

    protected IOperation layout;


    /**
     * The border part receives collageSurface as it stands once the superclass constructor
     * returns. initPhotoHelper is overridable, so subclasses can supply their own photo part.
     */
    public PhotoCollageBaseHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        super(editorBaseActivityHolder);
        if (imageFiles.size() == 0) {
            return;
        }
        // The extra is stored as is. An index past the end of the generated templates is reset to
        // 0 in onReady.
        if (editorBaseActivityHolder.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            this.templateIndex = editorBaseActivityHolder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        }
        initPhotoHelper();
        borderHelper = new PartBorderHelper(editorBaseActivityHolder, this.collageSurface);
    }


    @Override
    public void onOverlaySelected(Overlay overlay) {
        // A null overlay, or a type not matched below, makes this helper itself the active part.
        PartHelper partHelper = this;
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                partHelper = textPart;
            } else if (overlay instanceof PartOverlay) {
                partHelper = photoHelper;
                photoHelper.attachOverlay(overlay);
            } else if (overlay instanceof StickerOverlay) {
                partHelper = stickerPart;
            }
        }
        // The current part gets the overlay when it stays active. Only a change of part dismisses
        // the old one and attaches the new one.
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
        IMenu menu = (IMenu) menus.get(i);
        dismissMenu();
        switch (menu.getOrder()) {
            case 101:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Once the animation ends, the operation strip shows the templates with
                        // the current layout highlighted. indexOf gives -1 if the layout is not in
                        // the list.
                        operations = templates;
                        selectedIndex = templates.indexOf(layout);
                        setCurrentMenu(101);
                    }
                });
                return;

            case 102:
                if (activePart != null) {
                    activePart.dismissOverlay();
                }
                // The border part becomes active with no overlay, after the previous part is
                // dismissed.
                activePart = borderHelper;
                borderHelper.attachOverlay(null);
                return;

            default:
                super.onMenuSelected(i);
                break;
        }
    }

    @Override
    protected void onOperationSelected(int i) {
        this.selectedIndex = i;
        refreshState(false);
        IOperation operation = (IOperation) operations.get(i);
        // Menu 3 treats the operation as a resolution and resizes the surface. Menu 101 makes it
        // the layout, then recomputes positions and overlays before rendering. Any other menu only
        // records the index and does not call super.
        switch (currentMenu) {
            case 3:
                HelperUtils.adjustGlsvLayout(activity, collageSurface, ((IResolution) operation).getScale());
                return;
            case 101:
                IOperation operation1 = (IOperation) operations.get(i);
                layout = operation1;
                collageSurface.setLayout(operation1);
                collageSurface.updatePositions();
                collageSurface.updateOverlays();
                collageSurface.requestRender();
                return;
            default:
                return;
        }
    }

    @Override
    protected List createMenus() {
        List arrayList = new ArrayList();
        arrayList.add(new Menu(this.activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101));

        arrayList.add(new Menu(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));

        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));

        return arrayList;
    }

    @Override
    public void randomizeEffects() {
        // The random layout comes from the current template list, and the surface is re-laid out
        // just as with a manual pick.
        layout = pickRandomOperation(new List[]{templates});
        collageSurface.setLayout(layout);
        collageSurface.updatePositions();
        collageSurface.updateOverlays();
        int i = 0;
        // Either a random background from the border list or a random opaque color
        if (((int) (Math.random() * 2.0d)) == 1) {
            i = (((int) (Math.random() * ((double) borderHelper.getOperationCount()))) + 16777216) + 0;
        } else {
            Random random = new Random();
            i = (0 + (Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)) & 16777215));
        }
        // The value is persisted so the next onReady reapplies the same background.
        CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", i);
        collageSurface.applyOperation(i);
        collageSurface.requestRender();
    }

    protected void initPhotoHelper() {
        this.photoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) this.activity, this.collageSurface, null, null);
    }

    public int getEmptyOverlayCount() {
        return collageSurface.getNumOfEmptyOverlays();
    }

    public boolean isLayoutFull() {
        return collageSurface.isAllOverlaysEmpty();
    }

    public void setImagePaths(String[] strArr) {
        collageSurface.fillOverlays(strArr);
    }

    @Override
    public void changeImage(File file) {
        if (file != null) {
            collageSurface.replaceImage(file);
        }
    }

    @Override
    protected void createGlsv(EditorBaseGLSV glsv) {
        if (glsv == null) {
            glsv = new CollageEditorGLSV(this.activity, this);
        }
        collageSurface = (CollageEditorGLSV) glsv;
        super.createGlsv(glsv);
    }

    @Override
    public void onReady() {
        // The image list is capped at maxNumOfText minus 3, so a maximum of 10 allows at most 7
        // images. Templates are then generated for the trimmed count.
        int maxNumOfText = collageSurface.getMaxNumOfText();
        if (imageFiles.size() > maxNumOfText - 3) {
            imageFiles = imageFiles.subList(0, maxNumOfText - 3);
        }
        templates = TemplateGenerator.generate(imageFiles.size());
        // A layout is only set when none exists yet, so an earlier choice survives a repeated
        // onReady.
        if (layout == null) {
            if (templateIndex >= templates.size()) {
                templateIndex = 0;
            }
            layout = (IOperation) templates.get(templateIndex);
            collageSurface.setLayout(layout);
        }
        super.onReady();
        // The default 16777232 is 16777216 plus 16, the same form that randomizeEffects writes for
        // a border pick.
        int i = CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
        collageSurface.applyOperation(i);
    }

    @Override
    public void attachOverlay(Overlay overlay) {
        super.attachOverlay(overlay);
        // Attaching an overlay to this helper resets the surface's current index to -1 and
        // redraws.
        collageSurface.setCurIndex(-1);
        collageSurface.requestRender();
    }

    @Override
    protected int getBottomColor() {
        // This returns a color resource id, not a resolved color int.
        return R.color.collage_color;
    }
}
