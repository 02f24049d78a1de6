/*
 * Builds a grid from a count of equal cells per row, filling rows from the top while storing each
 * cell with the bottom-left origin AbstractGrid expects.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

/**
 * Rows of equal cells, from the top: {1} is one full cell, {1, 2} a wide cell over two halves.
 */
public class GeneralFC extends AbstractGrid {
    private int[] cellsPerRow;

    public GeneralFC(int[] cellsPerRow) {
        // Must be set before init, since init calls createCells.
        this.cellsPerRow = cellsPerRow;
        init();
    }

    @Override
    protected void createCells() {
        int rows = cellsPerRow.length;
        float h = 1.0f / rows;
        for (int row = 0; row < rows; row++) {
            float w = 1.0f / cellsPerRow[row];
            for (int col = 0; col < cellsPerRow[row]; col++) {
                // Row 0 is the top row, so its bottom offset is 1 - h; e.g. {1, 2} gives (0, 0.5,
                // 1, 0.5), then (0, 0, 0.5, 0.5) and (0.5, 0, 0.5, 0.5).
                cells.add(new RectF(col * w, 1.0f - (row + 1) * h, w, h));
            }
        }
    }
}
