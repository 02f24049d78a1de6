/*
 * Drives the border bar of a filters editor surface with three menus: width, colour and pattern.
 * Each menu opens its own control: a pattern list, a colour picker or a seek bar. The control
 * callbacks then push the choice to `editorGlsv`. Colour and pattern share one saved int under
 * "PREF_COLLAGE_CAMERA_BG_COLOR": a pattern is stored as its index plus 0x01000000 and a colour as
 * its low 24 bits, so the two ranges never overlap. Width is only set on the surface and is not
 * saved.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends PartHelper {
    /**
     * Built once by `createPatterns(0)`. It becomes `displayedItems` when the pattern menu is
     * picked, so a tapped index in `onOperationClick` is a position in this list.
     */
    protected List<IOperation> patterns;
    protected FiltersEditorGLSV editorGlsv;

    public FiltersBorderHelper(EditorBaseActivityHolder holder, FiltersEditorGLSV editorGlsv) {
        super(holder, editorGlsv);
        this.editorGlsv = editorGlsv;
        patterns = HelperUtils.createPatterns(0);
    }

    @Override
    protected void onMenuClick(int operationIndex) {
        IMenu selectedMenu = (IMenu) menus.get(operationIndex);
        // Runs before every menu action, so a list left open by an earlier menu is closed before
        // the next control is shown.
        closeOperations();
        switch (selectedMenu.getOrder()) {
            case 502:
                displayedItems = patterns;
                switchOperations(502);
                break;
            case 503:
                int currentBackgroudNormal = CfManager.getInstance().getInt(
                        "PREF_COLLAGE_CAMERA_BG_COLOR", 0x01000010);
                showColorPicker(currentBackgroudNormal);
                break;
            case 504:
                // The seek bar works on ten times the width, and `onValueChanged` divides by ten
                // again; a width of 0.05 shows as 0.5.
                showSeekBars(504,
                        R.array.collageBorderWidth, new float[]{editorGlsv.getBorderWidth() * 10});
                break;
        }
    }

    @Override
    protected void onOperationClick(int index) {
        // The index is stored before `refreshOperations(false)`, so the redraw sees the newly
        // tapped item.
        this.selectedIndex = index;
        refreshOperations(false);
        switch (currentOperationType) {
            case 502:
                // values from 0x01000000 up select a pattern instead of a plain colour
                int color = index + 0x01000000;
                // Pattern index 3, for example, is saved and applied as 0x01000003.
                CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
                editorGlsv.applyOperation(color);
                break;
        }
    }

    @Override
    protected void onColorChanged(int color) {
        // `+` binds tighter than `&`, so this is `color & 0xFFFFFF`, which drops alpha: 0xFF336699
        // becomes 0x336699, below 0x01000000 and so read as a plain colour.
        color = 0x000000000 + color & 0xFFFFFF;
        CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        editorGlsv.applyOperation(color);
    }

    @Override
    protected void onValueChanged(float value) {
        // The width seek bar is the only one this class opens, so every value is taken as a width.
        // `refreshStencil` follows `setBorderWidth` so it works from the new width.
        editorGlsv.setBorderWidth(value / 10);
        editorGlsv.refreshStencil();
    }

    @Override
    protected List createMenus() {
        // The list order sets the on-screen positions only; `onMenuClick` maps a position back to
        // its action through `getOrder`.
        List<IMenu> menuArrayList = new ArrayList<>();
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png",
                null, 504));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",
                null, 503));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",
                null, 502));
        return menuArrayList;
    }
}
