/*
 * Keeps two lists: cells as the subclass built them without a border, and rects derived from them
 * by updateRects, which getRect, getCount and findIndex read. Subclass constructors store their
 * own fields and then call init, because createCells runs inside init and needs those fields.
 * After setBorderWidth, call updateRects or update before reading rects again.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.OriginalOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.ILayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of rectangular cells. Subclasses give the cells without border (fractions of the view,
 * left/top from the bottom-left, right/bottom as width/height); the border width then leaves a gap
 * of that size between neighbouring cells and around the outside. It has no icon path, options or
 * shader code (OriginalOperation's).
 */
public abstract class AbstractGrid extends OriginalOperation implements ILayout {
    /**
     * Borderless cells. Nothing clears this list, so createCells must run only once.
     */
    protected List<RectF> cells = new ArrayList<>();
    /**
     * Bordered rects, rebuilt from cells on each updateRects; getRect returns these objects
     * themselves, not copies.
     */
    protected List<RectF> rects = new ArrayList<>();
    protected float borderWidth;
    protected int templateIndex;

    /**
     * Does not call init, since the subclass fields are not yet set while this constructor runs.
     */
    protected AbstractGrid() {
        super(null);
    }

    /** Fills cells. */
    protected abstract void createCells();

    protected void init() {
        createCells();
        updateRects();
    }

    @Override
    public int getCount() {
        return rects.size();
    }

    @Override
    public RectF getRect(int index) {
        return rects.get(index);
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * x maps to b + x*(1-b) and each cell loses b from its size, so every gap is b. Example:
     * two halves with b = 0.1 give (0.1, 0.35) and (0.55, 0.35).
     */
    @Override
    public void updateRects() {
        float b = borderWidth;
        // Cleared first, so repeated calls do not pile up rects.
        rects.clear();
        for (RectF c : cells) {
            // Left and top shift by b and scale by 1 - b. Math.max holds width and height at 0
            // when b is larger than a cell's scaled size, e.g. a 0.1-wide cell with b = 0.5 gives
            // 0.05 - 0.5, which becomes 0.
            rects.add(new RectF(b + c.left * (1 - b), b + c.top * (1 - b),
                    Math.max(0, c.right * (1 - b) - b), Math.max(0, c.bottom * (1 - b) - b)));
        }
    }

    @Override
    public void update() {
        updateRects();
    }

    /** The touch's y runs from the top, the rects' from the bottom. */
    @Override
    public int findIndex(float nx, float ny) {
        float y = 1.0f - ny;
        // Edges are inclusive and the first match wins, so with b = 0 a point on a shared edge
        // goes to the lower index.
        for (int i = 0; i < rects.size(); i++) {
            RectF r = rects.get(i);
            if (nx >= r.left && nx <= r.left + r.right && y >= r.top && y <= r.top + r.bottom) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getTemplateIndex() {
        return templateIndex;
    }

    public void setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
    }

    @Override
    public int getPhotoCount() {
        return getCount();
    }

    @Override
    public String getName() {
        // Counts cells, which always equals the rect count, e.g. g-3-0.
        return "g-" + cells.size() + "-" + templateIndex;
    }

    /** The cells drawn light on a dark square. */
    @Override
    public Bitmap getIcon() {
        int size = 96;
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        // The icon uses a fixed 5% border, whatever borderWidth holds.
        float b = 0.05f;
        for (RectF c : cells) {
            float left = b + c.left * (1 - b);
            float bottom = b + c.top * (1 - b);
            // Converts bottom-origin cells to the canvas' top-down y: a full cell (0, 0, 1, 1)
            // gives left 0.05, bottom 0.05 and size 0.9, so the square spans 4.8 to 91.2 px on
            // both axes.
            canvas.drawRect(left * size, size - (bottom + c.bottom * (1 - b) - b) * size,
                    (left + c.right * (1 - b) - b) * size, size - bottom * size, paint);
        }
        return icon;
    }
}
