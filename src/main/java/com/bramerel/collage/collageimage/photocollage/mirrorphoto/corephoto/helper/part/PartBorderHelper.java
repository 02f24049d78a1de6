/*
 * Drives the border bar of a collage surface with four menus: width, corner radius, colour and
 * pattern. Width, radius and pattern wait for the menu-hide animation, then open a seek bar or the
 * pattern list; colour opens the picker at once. The callbacks set the value on the surface, save
 * it in CfManager under the "PREF_COLLAGE_BG_*" keys and request a render. Background colour and
 * pattern share one int: a pattern is its index plus 0x01000000, a colour its low 24 bits. Border
 * width goes through overridable getters and setters, so a twin helper on another surface can
 * reuse this flow.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartBorderHelper extends PartHelper {
    protected List<IOperation> patterns;
    /**
     * Set only by the public constructor; the protected constructor leaves it null.
     */
    protected CollageEditorGLSV editorGlsv;

    public PartBorderHelper(EditorBaseActivityHolder holder, CollageEditorGLSV editorGlsv) {
        super(holder, editorGlsv);

        this.editorGlsv = editorGlsv;

        patterns = HelperUtils.createPatterns(0);
    }

    /** For a twin on another collage surface (PartSBorderHelper), which gives the border width. */
    protected PartBorderHelper(EditorBaseActivityHolder holder, EditorBaseGLSV editorGlsv) {
        super(holder, editorGlsv);
        patterns = HelperUtils.createPatterns(0);
    }

    /**
     * Width is read and written only through this pair, so a subclass can redirect it without
     * touching `onMenuClick` or `onValueChanged`.
     */
    protected float getBorderWidth() {
        return editorGlsv.getBorderWidth();
    }

    protected void setBorderWidth(float borderWidth) {
        editorGlsv.setBorderWidth(borderWidth);
    }

    @Override
    protected void onMenuClick(final int operationIndex) {
        IMenu selectedMenu = (IMenu) menus.get(operationIndex);
        // The width, radius and pattern cases build their control in `onAnimationEnd`, after the
        // menus have finished hiding. The colour case closes open operations and shows the picker
        // immediately.
        switch (selectedMenu.getOrder()) {
            case 504:
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The seek bar shows ten times the width: 0.03 shows as 0.3.
                        // `onValueChanged` divides by ten again.
                        showSeekBars(504,
                                R.array.collageBorderWidth, new float[]{getBorderWidth() * 10});
                    }
                });
                break;

            case 505:
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showSeekBars(505,
                                R.array.collageBorderRadius,
                                new float[]{(editorGlsv.getBorderRadius() - 0.0f) / 0.2f});
                    }
                });
                break;

            case 503:
                closeOperations();
                int currentColor = CfManager.getInstance().getInt(
                        "PREF_COLLAGE_BG_COLOR", 0x01000010);
                showColorPicker(currentColor);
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
        // Dispatches on the open seek bar: 504 is width and 505 is radius. Any other type changes
        // nothing but still reaches the render request.
        int operationType = currentOperationType;
        switch (operationType) {
            case 504:
                // Undoes the ×10 used when the bar opened; a slider value of 0.3 gives a width of
                // 0.03, which is set and saved.
                float borderWidth = value / 10;
                setBorderWidth(borderWidth);
                CfManager.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", borderWidth);
                break;

            case 505:
                float tmpMinRadius = 0;
                float tmpMaxRadius = 0.2f;
                // Scales the slider value by the 0.2 maximum from a 0 minimum: 0.5 gives 0.1 and 1
                // gives 0.2.
                float r = (value - 0) * tmpMaxRadius + tmpMinRadius;
                editorGlsv.setBorderRadius(r);
                CfManager.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_RADIUS", r);
                break;
        }

        // A single render request covers both cases, so the surface redraws after either value
        // changes.
        baseGlsv.requestRender();
    }

    @Override
    protected void onOperationClick(int index) {
        this.selectedIndex = index;
        refreshOperations(false);
        switch (currentOperationType) {
            case 502:
                // values from 0x01000000 up select a pattern instead of a plain colour
                int color = index + 0x01000000;
                // Pattern index 5 is saved and applied as 0x01000005; the render request makes it
                // visible at once.
                CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
                baseGlsv.applyOperation(color);
                baseGlsv.requestRender();
                break;
        }
    }

    @Override
    protected void onColorChanged(int color) {
        // `+` binds before `&`, so alpha is masked off: 0xFF112233 becomes 0x112233, which stays
        // below the pattern range starting at 0x01000000.
        color = 0x000000000 + color & 0xFFFFFF;
        CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        baseGlsv.applyOperation(color);
        baseGlsv.requestRender();
    }

    /**
     * Counts the patterns only; it does not count menus or frames.
     */
    public int getOperationCount() {
        return this.patterns.size();
    }

    @Override
    protected List createMenus() {
        // The list order sets the on-screen positions; actions are chosen by the order code each
        // Menu carries.
        List<IMenu> menuArrayList = new ArrayList<>();
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png",
                null, 504));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png",
                null, 505));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",
                null, 503));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",
                null, 502));
        return menuArrayList;
    }
}
