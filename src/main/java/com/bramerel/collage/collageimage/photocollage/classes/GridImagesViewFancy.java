/*
 * Supplies the shape grids: cell tables indexed from 256 and an outline per cell, an oval or a
 * diamond filling the cell's rectangle.
 */
package com.bramerel.collage.collageimage.photocollage.classes;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Shape grids (grid numbers 256..319): each cell is cut to a shape inside its rectangle.
 */
public class GridImagesViewFancy extends GridImagesView {

    /**
     * Shape codes are stored as the fifth float of each cell row and compared back as floats in
     * addCellPath.
     */
    public static final int OVAL = 0, DIAMOND = 1;

    /** Cells by grid number - 256 as {left, top, right, bottom, shape}. */
    public static final float[][][] GRIDS = {
            {{0, 0, 1, 1, OVAL}},
            {{0, .25f, .5f, .75f, OVAL}, {.5f, .25f, 1, .75f, OVAL}},
            {{0, 0, .5f, 1, DIAMOND}, {.5f, 0, 1, 1, DIAMOND}},
            {{0, 0, .5f, .5f, OVAL}, {.5f, 0, 1, .5f, OVAL}, {0, .5f, .5f, 1, OVAL}, {.5f, .5f, 1, 1, OVAL}},
    };

    public GridImagesViewFancy(Context context) {
        super(context);
    }

    @Override
    protected float[][] cellsOf(int gridNumber) {
        // Example: grid 258 maps to index 2, the two diamonds. Numbers below 256 or past the table
        // give null, and setGridNumber rejects them.
        int index = gridNumber - 256;
        return index >= 0 && index < GRIDS.length ? GRIDS[index] : null;
    }

    @Override
    protected void addCellPath(Path path, int index, RectF r, float corner) {
        // Any code other than DIAMOND draws an oval. The corner radius is not used for either
        // shape.
        if (cells[index][4] == DIAMOND) {
            path.moveTo(r.centerX(), r.top);
            path.lineTo(r.right, r.centerY());
            path.lineTo(r.centerX(), r.bottom);
            path.lineTo(r.left, r.centerY());
            path.close();
        } else {
            path.addOval(r, Path.Direction.CW);
        }
    }
}
