/*
 * Routes PartBorderHelper's width reads and writes to a CollageEditorSGLSV and trims its menu
 * list. The inherited helper drives the menus and calls back into these overrides.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageEditorSGLSV;

import java.util.List;

/**
 * Border controls for the curve collage: PartBorderHelper's width, colour and pattern, saved under
 * the same keys, without the corner radius.
 */
public class PartSBorderHelper extends PartBorderHelper {
    /**
     * The same view that is passed to super, kept with its CollageEditorSGLSV type so the width
     * calls need no cast.
     */
    protected CollageEditorSGLSV sEditorGlsv;

    public PartSBorderHelper(EditorBaseActivityHolder holder, CollageEditorSGLSV editorGlsv) {
        super(holder, editorGlsv);
        this.sEditorGlsv = editorGlsv;
    }

    @Override
    protected float getBorderWidth() {
        return sEditorGlsv.getBorderWidth();
    }

    @Override
    protected void setBorderWidth(float borderWidth) {
        sEditorGlsv.setBorderWidth(borderWidth);
    }

    /** Number of selectable patterns, which bounds index in a 0x01000000 + index value. */
    public int getColorCount() {
        return getOperationCount();
    }

    /** PartBorderHelper's menus less the radius (505, the second). */
    @Override
    protected List createMenus() {
        List menus = super.createMenus();
        // The menu is removed by position, so this drops the radius only while the radius stays
        // second in the parent's list.
        menus.remove(1);
        return menus;
    }
}
