/*
 * Contract for free-shaped layouts: setSize and setOrigin place the unit layout in pixels before
 * any drawing, draw writes the region-number mask, drawSelected adds a highlight over it, and
 * getNumOfImages gives how many images fill it.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.ILayout;

/**
 * A layout of free-shaped regions, drawn as a mask on an ALPHA_8 canvas: region i (from 0) is
 * painted with alpha byte i + 1, borders and gaps with 0. The views read the region under a touch
 * back from those bytes and keep one region per stencil pass.
 */
public interface ICurve extends ILayout {
    void setSize(int width, int height);

    /** Clears the canvas, then paints the regions and their borders. */
    void draw(Canvas canvas);

    /** Outlines region index with alpha 255, above every region value. */
    void drawSelected(Canvas canvas, int index);

    void drawMask(Canvas canvas);

    void setOrigin(int x, int y);

    int getNumOfImages();
}
