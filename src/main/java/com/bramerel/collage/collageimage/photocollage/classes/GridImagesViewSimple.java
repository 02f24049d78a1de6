/*
 * Supplies the rectangular grid tables and outlines each cell as a rounded rectangle. Grid numbers
 * are indexes into GRIDS, so adding a row adds a grid number, and GridFragment lists the new one
 * automatically.
 */
package com.bramerel.collage.collageimage.photocollage.classes;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Grids of rectangular cells (grid numbers 0 and up, below 63). The rounded-corner slider rounds
 * the cells.
 */
public class GridImagesViewSimple extends GridImagesView {

    /** Cells by grid number as {left, top, right, bottom} in 0..1. */
    public static final float[][][] GRIDS = {
            {{0, 0, 1, 1}},
            {{0, 0, .5f, 1}, {.5f, 0, 1, 1}},
            {{0, 0, 1, .5f}, {0, .5f, 1, 1}},
            {{0, 0, 1 / 3f, 1}, {1 / 3f, 0, 2 / 3f, 1}, {2 / 3f, 0, 1, 1}},
            {{0, 0, 1, 1 / 3f}, {0, 1 / 3f, 1, 2 / 3f}, {0, 2 / 3f, 1, 1}},
            {{0, 0, .5f, 1}, {.5f, 0, 1, .5f}, {.5f, .5f, 1, 1}},
            {{0, 0, 1, .5f}, {0, .5f, .5f, 1}, {.5f, .5f, 1, 1}},
            {{0, 0, .5f, .5f}, {.5f, 0, 1, .5f}, {0, .5f, .5f, 1}, {.5f, .5f, 1, 1}},
            {{0, 0, 1 / 3f, .5f}, {1 / 3f, 0, 2 / 3f, .5f}, {2 / 3f, 0, 1, .5f},
                    {0, .5f, 1 / 3f, 1}, {1 / 3f, .5f, 2 / 3f, 1}, {2 / 3f, .5f, 1, 1}},
            {{0, 0, 1 / 3f, 1 / 3f}, {1 / 3f, 0, 2 / 3f, 1 / 3f}, {2 / 3f, 0, 1, 1 / 3f},
                    {0, 1 / 3f, 1 / 3f, 2 / 3f}, {1 / 3f, 1 / 3f, 2 / 3f, 2 / 3f}, {2 / 3f, 1 / 3f, 1, 2 / 3f},
                    {0, 2 / 3f, 1 / 3f, 1}, {1 / 3f, 2 / 3f, 2 / 3f, 1}, {2 / 3f, 2 / 3f, 1, 1}},
    };

    public GridImagesViewSimple(Context context) {
        super(context);
    }

    @Override
    protected float[][] cellsOf(int gridNumber) {
        // Numbers outside the table give null, which setGridNumber treats as an unknown grid.
        return gridNumber >= 0 && gridNumber < GRIDS.length ? GRIDS[gridNumber] : null;
    }

    @Override
    protected void addCellPath(Path path, int index, RectF r, float corner) {
        // The corner arrives already scaled to pixels. A radius of 0 gives sharp corners, and a
        // radius larger than half a side makes that side fully rounded.
        path.addRoundRect(r, corner, corner, Path.Direction.CW);
    }
}
