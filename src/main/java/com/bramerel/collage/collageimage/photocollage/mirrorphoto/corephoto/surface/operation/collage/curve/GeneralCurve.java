/*
 * Describes a collage whose cells are arbitrary paths in a unit square, built with the static
 * shape helpers and add(). setSize and setOrigin place that square in pixels. draw then writes
 * each region's number into the canvas alpha and clears the borders, and drawSelected outlines one
 * region. findIndex and getRect answer hit tests and bounds straight from the unit paths. The
 * border width is read only at draw time, so updateRects and update have nothing to do.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.OriginalOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions given as paths in a unit square (y down); later regions are painted over earlier ones,
 * so a circle added after a full square cuts a hole in it. The border is a stroke of zero alpha
 * along every region outline. It has no icon path, options or shader code (OriginalOperation's).
 */
public class GeneralCurve extends OriginalOperation implements ICurve {
    /**
     * Unit-square paths in painting order; the list index is the region number that draw,
     * findIndex and getRect all use.
     */
    private final List<Path> regions = new ArrayList<>();
    private float borderWidth;
    /**
     * Pixel size of the square; it is 1x1 until setSize is called, so drawing before that makes
     * the regions one pixel across.
     */
    private int width = 1;
    private int height = 1;
    private int originX;
    private int originY;
    private int templateIndex;

    public GeneralCurve(int templateIndex) {
        super(null);
        this.templateIndex = templateIndex;
    }

    /** Adds a region; returns this for chaining. */
    public GeneralCurve add(Path unitPath) {
        regions.add(unitPath);
        return this;
    }

    public static Path rect(float left, float top, float right, float bottom) {
        Path p = new Path();
        p.addRect(left, top, right, bottom, Path.Direction.CW);
        return p;
    }

    public static Path circle(float cx, float cy, float r) {
        Path p = new Path();
        p.addCircle(cx, cy, r, Path.Direction.CW);
        return p;
    }

    /**
     * Takes x,y pairs and needs at least one pair and an even count, since xy[0], xy[1] and each
     * xy[i + 1] are read without a check.
     */
    public static Path polygon(float... xy) {
        Path p = new Path();
        p.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            p.lineTo(xy[i], xy[i + 1]);
        }
        p.close();
        return p;
    }

    /** The part of the square above (top=true) or below a wave from (0, y0) to (1, y1). */
    public static Path wave(float y0, float y1, boolean top) {
        Path p = new Path();
        // Starts and ends on the top edge for top=true, or on the bottom edge otherwise, so the
        // closed path covers the side of the wave that faces that edge.
        p.moveTo(0, top ? 0 : 1);
        p.lineTo(0, y0);
        // The control points sit 0.15 above the left end and 0.15 below the right end (y grows
        // downward), which gives an S-shaped edge; e.g. wave(0.5, 0.5, true) is the top half
        // bounded by such an S.
        p.cubicTo(0.33f, y0 - 0.15f, 0.66f, y1 + 0.15f, 1, y1);
        p.lineTo(1, top ? 0 : 1);
        p.close();
        return p;
    }

    /** Rows of equal cells from the top, as rectangles. */
    public static GeneralCurve grid(int templateIndex, int[] cellsPerRow) {
        GeneralCurve curve = new GeneralCurve(templateIndex);
        // Row height and cell width are 1/count, e.g. {1, 2} gives (0,0)-(1,0.5), (0,0.5)-(0.5,1)
        // and (0.5,0.5)-(1,1); a row count of 0 adds no cells for that row.
        float h = 1.0f / cellsPerRow.length;
        for (int row = 0; row < cellsPerRow.length; row++) {
            float w = 1.0f / cellsPerRow[row];
            for (int col = 0; col < cellsPerRow[row]; col++) {
                curve.add(rect(col * w, row * h, (col + 1) * w, (row + 1) * h));
            }
        }
        return curve;
    }

    /**
     * Scales first and then translates, so the origin is in pixels and is not scaled; writing into
     * a new path leaves the stored region unchanged.
     */
    private Path scaled(int index) {
        Path p = new Path();
        Matrix m = new Matrix();
        m.setScale(width, height);
        m.postTranslate(originX, originY);
        regions.get(index).transform(m, p);
        return p;
    }

    private Paint fill(int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(false);
        // SRC writes the colour's alpha as it is instead of blending, so a later region overwrites
        // an earlier one's value and a zero-alpha stroke really clears.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Only the alpha counts in the mask; RGB is fixed at white.
        paint.setColor(Color.argb(alpha, 255, 255, 255));
        return paint;
    }

    private Paint stroke(int alpha, float strokeWidth) {
        Paint paint = fill(alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // Clears to zero first, so pixels outside every region read as no region.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < regions.size(); i++) {
            // Region i gets alpha i + 1, which keeps 0 free for gaps.
            canvas.drawPath(scaled(i), fill(i + 1));
        }
        // The border is a fraction of the shorter side, e.g. 0.02 on 500x800 is 10 px. The stroke
        // is drawn twice that wide because it is centred on the outline, so it clears 10 px inside
        // each region and leaves a 20 px gap where two regions meet.
        float stroke = borderWidth * Math.min(width, height);
        // Borders are stroked after all fills, so no later fill paints over a gap.
        if (stroke > 0) {
            for (int i = 0; i < regions.size(); i++) {
                canvas.drawPath(scaled(i), stroke(0, stroke * 2));
            }
        }
    }

    @Override
    public void drawSelected(Canvas canvas, int index) {
        if (index >= 0 && index < regions.size()) {
            // The width is the border without the doubling but never under 4 px, and alpha 255
            // keeps the outline apart from region values.
            canvas.drawPath(scaled(index), stroke(255, Math.max(4, borderWidth * Math.min(width, height))));
        }
    }

    @Override
    public void drawMask(Canvas canvas) {
        draw(canvas);
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    @Override
    public int getNumOfImages() {
        return getCount();
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    /** The bounds of a region, in the ILayout form (bottom-left origin, width/height). */
    @Override
    public RectF getRect(int index) {
        // Bounds come from the unit path, so they ignore the border and the pixel size. The y flip
        // is 1 - bottom because unit paths run y down; e.g. rect(0, 0, 1, 0.5), the top half,
        // becomes (0, 0.5, 1, 0.5): 0.5 up from the bottom, full width, half height.
        RectF b = new RectF();
        regions.get(index).computeBounds(b, true);
        return new RectF(b.left, 1.0f - b.bottom, b.width(), b.height());
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void updateRects() {
    }

    @Override
    public void update() {
    }

    /** The last region whose path holds the point (later regions lie on top), or -1. */
    @Override
    public int findIndex(float nx, float ny) {
        // Each path is rasterised into a 1000x1000 region and the point is scaled the same way,
        // e.g. (0.5, 0.25) tests (500, 250); both run y down, so there is no flip. The search runs
        // from the last region to match draw's painting order.
        android.graphics.Region clip = new android.graphics.Region(0, 0, 1000, 1000);
        Matrix m = new Matrix();
        m.setScale(1000, 1000);
        for (int i = regions.size() - 1; i >= 0; i--) {
            Path p = new Path();
            regions.get(i).transform(m, p);
            android.graphics.Region r = new android.graphics.Region();
            r.setPath(p, clip);
            if (r.contains((int) (nx * 1000), (int) (ny * 1000))) {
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
        // Gives e.g. c-3-2 for three regions at template index 2.
        return "c-" + regions.size() + "-" + templateIndex;
    }

    /** The regions in alternating greys with dark outlines. */
    @Override
    public Bitmap getIcon() {
        // Icon paths are scaled straight to 96 px with no origin; the alternating greys keep
        // touching or overlapping regions apart.
        int size = 96;
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Matrix m = new Matrix();
        m.setScale(size, size);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < regions.size(); i++) {
            Path p = new Path();
            regions.get(i).transform(m, p);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i % 2 == 0 ? Color.LTGRAY : Color.GRAY);
            canvas.drawPath(p, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.DKGRAY);
            canvas.drawPath(p, paint);
        }
        return icon;
    }
}
