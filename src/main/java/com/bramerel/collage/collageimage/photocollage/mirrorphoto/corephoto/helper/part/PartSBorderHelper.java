package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Border controls for the curve collage, the twin of PartBorderHelper: width, colour and pattern,
 * saved under the same keys.
 */
public class PartSBorderHelper extends PartHelper {
    protected List<IOperation> patterns;
    protected CollageEditorSGLSV editorGlsv;

    public PartSBorderHelper(EditorBaseActivityHolder holder, CollageEditorSGLSV editorGlsv) {
        super(holder, editorGlsv);
        this.editorGlsv = editorGlsv;
        patterns = HelperUtils.createPatterns(0);
    }

    @Override
    protected void onMenuClick(int operationIndex) {
        IMenu selectedMenu = (IMenu) menus.get(operationIndex);
        switch (selectedMenu.getOrder()) {
            case 504:
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showSeekBars(504, R.array.collageBorderWidth, new float[]{editorGlsv.getBorderWidth() * 10});
                    }
                });
                break;
            case 503:
                closeOperations();
                showColorPicker(CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0x01000010));
                break;
            case 502:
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
    protected void onValueChanged(float value) {
        if (currentOperationType == 504) {
            float borderWidth = value / 10;
            editorGlsv.setBorderWidth(borderWidth);
            CfManager.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", borderWidth);
        }
        editorGlsv.requestRender();
    }

    @Override
    protected void onOperationClick(int index) {
        this.selectedIndex = index;
        refreshOperations(false);
        if (currentOperationType == 502) {
            int color = index + 0x01000000;
            CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
            editorGlsv.applyOperation(color);
            editorGlsv.requestRender();
        }
    }

    @Override
    protected void onColorChanged(int color) {
        color = color & 0xFFFFFF;
        CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        editorGlsv.applyOperation(color);
        editorGlsv.requestRender();
    }

    /** Number of selectable patterns, which bounds index in a 0x01000000 + index value. */
    public int getColorCount() {
        return this.patterns.size();
    }

    @Override
    protected List createMenus() {
        List<IMenu> menus = new ArrayList<>();
        menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        return menus;
    }
}
