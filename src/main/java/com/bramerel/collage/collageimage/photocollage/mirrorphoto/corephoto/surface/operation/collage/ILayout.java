/*
 * Contract shared by the rectangular grids and the free-shaped curves. Callers set a border,
 * recompute, read cells by index in 0..getCount()-1 and map touches back with findIndex. Each
 * layout also reports a photo count, which equals getCount in the shown implementations.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage;

import android.graphics.RectF;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * A collage layout of cells. getRect gives a cell as fractions of the view: left and top are the
 * offsets from the view's left and BOTTOM edge (the GL viewport origin the views draw with), and
 * right and bottom hold the cell's width and height, not its edges.
 */
public interface ILayout extends IOperation {
    int getCount();

    RectF getRect(int index);

    /** Gap between cells and around them, as a fraction of the view. */
    void setBorderWidth(float borderWidth);

    /** Recomputes the cell rectangles after a border change. */
    void updateRects();

    void update();

    /** The cell under a point given as fractions of the view from its top-left, or -1. */
    int findIndex(float nx, float ny);

    /** Position of this layout in the generator's list for its photo count. */
    int getTemplateIndex();

    int getPhotoCount();
}
