/*
 * Runs a filter editor on a FiltersEditorGLSV, using grid templates generated for five images. The
 * starting template comes from the PREF_COLLAGE_CAMERA_GRID_ID preference. applyCollageLayout lays
 * out the current template and gives each image slot one random effect. Menu order 1 rerolls those
 * effects, 102 activates the border part, and 101 lists the templates for selection.
 * randomizeEffects picks a random template and lays it out. onReady may insert a Text menu and
 * applies the stored background colour.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.FiltersBorderHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoFiltersBaseHelper
        extends PhotoEditorBaseHelper {


    private List filterList;


    private IOperation currentOperation;

    private FiltersBorderHelper borderHelper;


    public PhotoFiltersBaseHelper(final EditorBaseActivityHolder helper) {
        super(helper);

        filterList = TemplateGenerator.generateGridTemplates(5);


        // A stored or default value at or past filterList.size() falls back to 0. For example, 27
        // against a list of 10 selects index 0.
        int fllyerId = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        currentOperation = (IOperation) filterList.get((fllyerId >= filterList.size()
                ? 0
                : fllyerId));


        borderHelper = new FiltersBorderHelper(helper, ((FiltersEditorGLSV) glsv));
    }

    private IOperation pickRandomOperation() {
        // Math.random() * 17 truncates to 0 through 16, so effectOperations needs at least 17
        // entries.
        return (IOperation) effectOperations.get((int) (Math.random() * 17));
    }

    /**
     * The old filters are cleared before one is added per slot, so the filter count matches
     * getNumOfImages(). Each call draws fresh random filters, and only then are the collage set
     * and filter mode entered.
     */
    private void applyCollageLayout() {
        ((ICurve) currentOperation).setOrigin(0, 0);

        int numOfImages = ((ICurve) currentOperation).getNumOfImages();
        ((FiltersEditorGLSV) glsv).clearFilterOperations();

        // one random filter per image slot
        for (int i = 0; i < numOfImages; ++i) {
            ((FiltersEditorGLSV) glsv).addFilterOperations(new IOperation[]{pickRandomOperation()});
        }

        ((FiltersEditorGLSV) glsv).setCollage((ICurve) currentOperation);
        ((FiltersEditorGLSV) glsv).enterFilterMode();

    }

    @Override
    protected void createGlsv(EditorBaseGLSV canvas) {
        if (canvas == null) {
            canvas = new FiltersEditorGLSV(helper, this);
        }

        // The surface is assigned directly and the base createGlsv is not called.
        glsv = canvas;
    }

    @Override
    protected void onMenuSelected(int position) {
        IMenu menu;

        menu = (IMenu) menus.get(position);
        // Orders 1, 102 and 101 return early. Only other orders reach the base class.
        switch (menu.getOrder()) {
            case 1:
                applyCollageLayout();
                return;
            case 102:
                if (activePart != null) {
                    activePart.dismissOverlay();
                }

                activePart = borderHelper;
                activePart.attachOverlay(null);
                return;
            case 101:

                operations = filterList;

                this.operationIndex = operations.indexOf(currentOperation);

                // Layout mode is entered at once, with no menu animation first.
                switchMode(101);
                return;
        }

        super.onMenuSelected(position);
    }

    @Override
    protected void onOperationSelected(int position) {
        this.operationIndex = position;
        IOperation newOption;


        // In mode 101 the position indexes filterList, and the chosen template is laid out with
        // new filters. The base handler runs in every mode.
        if (mode == 101) {
            newOption = (IOperation) filterList.get(position);

            currentOperation = newOption;
            applyCollageLayout();
        }

        super.onOperationSelected(position);
    }


    @Override
    protected List createMenus() {
        List menus;

        // The orders 1, 102 and 101 are the values onMenuSelected switches on.
        menus = new ArrayList();


        menus.add(new Menu(helper.getString(R.string.editor_common_text),
                "thumbs/menus/menu_effect.png",
                null,
                1));

        menus.add(new Menu(helper.getString(R.string.editor_common_border),
                "thumbs/menus/menu_border.png",
                null,
                102));


        menus.add(new Menu(helper.getString(R.string.editor_collage_layout),
                "thumbs/menus/menu_layout.png",
                null,
                101));

        return menus;
    }


    @Override
    public void onSurfaceChanged(int w, int h) {
        // Only a square surface triggers a layout. Any other size change is ignored.
        if (w == h) {
            applyCollageLayout();
        }
    }

    @Override
    public void randomizeEffects() {
        // Once a new template is picked, the layout draws a fresh set of random filters.
        currentOperation = pickRandom(new List[]{filterList});

        applyCollageLayout();
    }


    @Override
    public void onReady() {


        super.onReady();


        // The Text menu goes in just before the last entry, and only when menus holds exactly
        // four. For example, with four entries it lands at index 3 and the former last entry moves
        // to index 4. A later call sees five entries and adds nothing.
        if (glsv.getMaxNumOfText() > 8 && menus.size() == 4) {
            menus.add(menus.size() - 1, new Menu("Text",
                    "thumbs/menus/menu_text.png",
                    null,
                    5));
        }

        // If no colour was saved, 5536256 is used. It is applied after the base onReady.
        int color = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);

        glsv.applyOperation(color);
    }
}
