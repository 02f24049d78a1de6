/*
 * Two menus lead to the background choice. Color opens the colour picker seeded with the stored
 * value, and Pattern swaps the list to the pattern operations once the menus have hidden. Both
 * paths end in apply, which stores the value, hands it to the ShapeEditorGLSV, has the parent
 * shape helper reapply its operations and requests a frame.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Background outside the shape, the twin of PartFBorderHelper: a pattern (stored as
 * 0x01000000 + index) or a plain colour (24 bits) under PREF_SHAPE_BG_COLOR.
 */
public class PartShapeBgHelper extends PartHelper {
    protected List<IOperation> patterns;
    private final ShapeEditorGLSV shapeGlsv;
    private final PhotoShapeBaseHelper parent;

    public PartShapeBgHelper(EditorBaseActivityHolder holder, ShapeEditorGLSV editorGlsv, PhotoShapeBaseHelper parent) {
        super(holder, editorGlsv);
        this.shapeGlsv = editorGlsv;
        this.parent = parent;
        // The patterns are built once here; their list positions are the indexes saved as
        // 0x01000000 + index.
        patterns = HelperUtils.createPatterns(0);
    }

    public int getColorCount() {
        return patterns.size();
    }

    public IOperation getBgColorOperation(int index) {
        return patterns.get(index);
    }

    @Override
    protected void onMenuClick(int operationIndex) {
        IMenu selectedMenu = (IMenu) menus.get(operationIndex);
        // Any open operation list is closed before the chosen menu opens its own.
        closeOperations();
        switch (selectedMenu.getOrder()) {
            case 503:
                // The default 0x01000000 is pattern 0, which is used when nothing is stored yet.
                showColorPicker(CfManager.getInstance().getInt("PREF_SHAPE_BG_COLOR", 0x01000000));
                break;
            case 502:
                // The item list is swapped only after the hide animation ends, so the old menus
                // animate out before the patterns appear.
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        displayedItems = patterns;
                        showOperations(502);
                    }
                });
                break;
        }
    }

    @Override
    protected void onOperationClick(int index) {
        this.selectedIndex = index;
        refreshOperations(false);
        // The selection is highlighted in every mode, but only the pattern mode saves a value.
        if (currentOperationType == 502) {
            apply(0x01000000 + index);
        }
    }

    @Override
    protected void onColorChanged(int color) {
        // Masking drops the alpha byte, which keeps colours at or below 0xFFFFFF and so apart from
        // the pattern range. For example, 0xFF336699 is stored as 0x336699, while pattern 3 is
        // stored as 0x01000003.
        apply(color & 0xFFFFFF);
    }

    private void apply(int value) {
        CfManager.getInstance().putInt("PREF_SHAPE_BG_COLOR", value);
        shapeGlsv.setColor(value);
        // The steps run in this order: store, then the view, then the parent's reapply, then the
        // frame request, so the redraw sees the new value.
        parent.applyOperations();
        shapeGlsv.requestRender();
    }

    @Override
    protected List createMenus() {
        List<IMenu> menus = new ArrayList<>();
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        return menus;
    }
}
