/*
 * Draws a photo collage and turns taps into requests to the host Activity. setGridNumber picks the
 * cell table from a subclass. Each draw maps those 0..1 cells to pixel rectangles and asks the
 * subclass for each cell's outline. It then paints the background, the shadow, the clipped photo
 * and the selection outline, and last the frame band. Photos and style values live in the static
 * WorkSpace fields, so the setters here change state that other code shares. getContentBitmap
 * reuses the same drawing path at export size and adds the child overlays.
 */
package com.bramerel.collage.collageimage.photocollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.io.InputStream;

/**
 * The collage canvas: a background (colour or image), the photo cells of the chosen grid number
 * with their border, corners and shadow, a frame on top, and the child views (sticker and text
 * overlay). Photos live in WorkSpace.images by cell. A tap on an empty cell asks the host for a
 * photo, a tap on a filled cell opens its popup menu; the host is the view's Context.
 */
public abstract class GridImagesView extends RelativeLayout {

    /**
     * Implemented by the Activity that hosts the view. The view and StickerImageView find it by
     * casting their Context, and skip the call when the Context does not implement it.
     */
    public interface OnGridImagesViewListener {
        void onRequestImage(int position);

        void onRequestPopupMenu(int position, Point point);

        void onSelectedSticker(StickerImageView stickerView);
    }

    /** Share of the frame band in the shorter side of the collage. */
    static final float FRAME_BAND = 0.06f;

    /**
     * Stays -1 until setGridNumber succeeds. While cells is empty, drawing draws nothing and
     * touches go to the default handler.
     */
    protected int gridNumber = -1;
    /** Cells of the current grid as {left, top, right, bottom} in 0..1 of the collage. */
    protected float[][] cells = new float[0][];
    /**
     * These three start from the WorkSpace values when the view is built. Their setters write both
     * places, so WorkSpace always holds the latest value.
     */
    private float cornerRadius = WorkSpace.cornerRadius;
    private float lineThickness = WorkSpace.lineThickness;
    private float shadowSize = WorkSpace.shadowSize;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundBitmap;
    private Bitmap borderBitmap;
    private int selectedIndex = -1;
    /**
     * One Paint is shared by every draw step. drawCollage resets it first, so a stroke or colour
     * left from the last frame does not carry over.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public GridImagesView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** Cells of a grid number, or null when this view has no such grid. */
    protected abstract float[][] cellsOf(int gridNumber);

    /** Outline of cell index inside rect r (the fancy grids cut shapes, the simple ones round rects). */
    protected abstract void addCellPath(Path path, int index, RectF r, float corner);

    /**
     * An unknown number throws before any field changes, so the old grid stays in place. Grid
     * numbers are only valid for the subclass that owns their table.
     */
    public void setGridNumber(int gridNumber) {
        float[][] found = cellsOf(gridNumber);
        if (found == null) {
            throw new AssertionError("grid " + gridNumber);
        }
        this.gridNumber = gridNumber;
        this.cells = found;
        invalidate();
    }

    public int getCellCount() {
        return cells.length;
    }

    /**
     * The index is a cell position and must fit inside WorkSpace.images. A null bitmap makes the
     * cell show as empty, grey with the add icon.
     */
    public void setImageBitmap(Bitmap bitmap, int index) {
        WorkSpace.images[index] = bitmap;
        invalidate();
    }

    /**
     * The radius is in units of 1/500 of the collage's shorter side; drawCollage scales it by
     * unit.
     */
    public void setCornerRadious(float radius) {
        WorkSpace.cornerRadius = cornerRadius = radius;
        invalidate();
    }

    public void setLineThickness(float thickness) {
        WorkSpace.lineThickness = lineThickness = thickness;
        invalidate();
    }

    public void setShadowSize(float size) {
        WorkSpace.shadowSize = shadowSize = size;
        invalidate();
    }

    /**
     * Picking a colour clears the image choice in WorkSpace, so only one kind of background is
     * recorded as selected at a time.
     */
    public void setCustomBackgroundColorId(int id) {
        WorkSpace.backgroundColorId = id;
        WorkSpace.backgroundImageId = -1;
        backgroundColor = WorkSpace.backgroundColors[id];
        backgroundBitmap = null;
        invalidate();
    }

    /** Id -1 (the "none" button) goes back to the selected colour. */
    public void setCustomBackgroundImageId(int id) {
        if (id < 0) {
            // After an image was chosen, backgroundColorId is -1, so this falls back to colour 0
            // rather than indexing with -1.
            setCustomBackgroundColorId(Math.max(WorkSpace.backgroundColorId, 0));
            return;
        }
        WorkSpace.backgroundImageId = id;
        WorkSpace.backgroundColorId = -1;
        // This is decoded at full resource size and then stretched over the whole collage when
        // drawn.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), WorkSpace.backgroundImages[id]);
        invalidate();
    }

    /** Bundled frame id (asset textures/frames/id), or -1 for none. */
    public void setCustomBorderId(int id) {
        // The id is stored even when the asset fails to load. In that case borderBitmap stays null
        // and no frame is drawn.
        WorkSpace.borderId = id;
        borderBitmap = null;
        if (id >= 0) {
            // Try-with-resources closes the asset stream after decoding. Any failure is printed
            // and leaves the view without a frame.
            try (InputStream in = getContext().getAssets().open("textures/frames/" + id + ".png")) {
                borderBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }

    public void setCustomBorderBitmap(Bitmap bitmap) {
        borderBitmap = bitmap;
        invalidate();
    }

    /**
     * The collage and container sizes are both set to the given pixels, and the view is centred in
     * its RelativeLayout parent. getContentBitmap falls back on these sizes before layout.
     */
    public void setSize(int width, int height) {
        WorkSpace.collageWidth = WorkSpace.containerWidth = width;
        WorkSpace.collageHeight = WorkSpace.containerHeight = height;
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(CENTER_IN_PARENT, TRUE);
        setLayoutParams(params);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    /**
     * Rectangle of cell index in a w x h collage. Outer edges keep a whole line of border,
     * inner edges half a line each, so two neighbours are one line apart.
     */
    public RectF getCellRect(int index, int w, int h) {
        float[] c = cells[index];
        float line = lineThickness * Math.min(w, h);
        return new RectF(c[0] * w + (c[0] <= 0 ? line : line / 2), c[1] * h + (c[1] <= 0 ? line : line / 2),
                c[2] * w - (c[2] >= 1 ? line : line / 2), c[3] * h - (c[3] >= 1 ? line : line / 2));
    }

    /** Cell under the point, or -1. */
    public int findCell(float x, float y) {
        // The rects are in view pixels, so this only works after layout. Cells do not overlap by
        // design; if they did, the lowest index would win.
        for (int i = 0; i < cells.length; i++) {
            if (getCellRect(i, getWidth(), getHeight()).contains(x, y)) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a grid, touches go to the default handling. With one, every event is consumed
        // (true below), so ACTION_UP reaches this view.
        if (cells.length == 0) return super.onTouchEvent(event);
        // Only the lift acts, so a tap selects a cell on release. A drag that ends over a cell
        // counts the same way.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = findCell(event.getX(), event.getY());
            if (index >= 0 && getContext() instanceof OnGridImagesViewListener) {
                OnGridImagesViewListener listener = (OnGridImagesViewListener) getContext();
                // The cell is selected before the callback, so the host already sees the highlight
                // when it opens a picker or menu.
                setSelectedIndex(index);
                if (WorkSpace.images[index] == null) {
                    listener.onRequestImage(index);
                } else {
                    // Screen (raw) coordinates are passed so the host can place the popup outside
                    // this view's own coordinate space.
                    listener.onRequestPopupMenu(index, new Point((int) event.getRawX(), (int) event.getRawY()));
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCollage(canvas, getWidth(), getHeight(), true);
    }

    /**
     * The saved picture: the collage drawn afresh at the largest size within maxWidth x maxHeight
     * that keeps its ratio, with the overlay children scaled on top. Null if it cannot be made.
     */
    public Bitmap getContentBitmap(int maxWidth, int maxHeight) {
        // Before layout the view has no size, so the size saved by setSize is used instead.
        int w = getWidth() > 0 ? getWidth() : WorkSpace.collageWidth;
        int h = getHeight() > 0 ? getHeight() : WorkSpace.collageHeight;
        if (w <= 0 || h <= 0) return null;
        // The ratio is kept by taking the smaller scale. Example: a 500x400 view with a 2000x2000
        // limit gives scale min(4, 5) = 4 and a 2000x1600 picture.
        float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
        int outW = Math.max(1, Math.round(w * scale)), outH = Math.max(1, Math.round(h * scale));
        try {
            Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // Passing false leaves out the selection outline and the add-image icons, so the
            // exported picture shows neither.
            drawCollage(canvas, outW, outH, false);
            // Overlay children are only drawn once the view is laid out. Scaling first makes their
            // on-screen positions line up with the enlarged collage.
            if (getWidth() > 0) {
                canvas.scale((float) outW / getWidth(), (float) outH / getHeight());
                dispatchDraw(canvas);
            }
            return out;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    void drawCollage(Canvas canvas, int w, int h, boolean withSelection) {
        if (cells.length == 0 || w <= 0 || h <= 0) return;
        paint.reset();
        // reset() also clears the flags, so anti-aliasing and bitmap filtering have to be set
        // again.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, w, h), paint);
        } else {
            canvas.drawColor(backgroundColor);
        }
        // Corner radius and shadow are given in 1/500 steps of the shorter side, so they look the
        // same at any size. Example: at 1000x800, unit is 1.6 and a radius of 10 becomes 16 px.
        float unit = Math.min(w, h) / 500f;
        for (int i = 0; i < cells.length; i++) {
            RectF r = getCellRect(i, w, h);
            Path path = new Path();
            addCellPath(path, i, r, cornerRadius * unit);
            // The path is filled white with a shadow layer before clipping, so the shadow falls
            // outside the cell while the photo then covers the white fill.
            if (shadowSize > 0) {
                paint.setColor(Color.WHITE);
                paint.setShadowLayer(shadowSize * 2 * unit, shadowSize * unit, shadowSize * unit, 0x80000000);
                canvas.drawPath(path, paint);
                paint.clearShadowLayer();
            }
            canvas.save();
            // The clip gives the photo or placeholder the cell's outline, whether a rounded rect
            // or a shape. save/restore removes the clip before the next cell.
            canvas.clipPath(path);
            Bitmap image = WorkSpace.images[i];
            if (image != null) {
                canvas.drawBitmap(image, centerCrop(image, r), r, paint);
            } else {
                canvas.drawColor(0xFFE0E0E0);
                Bitmap add = WorkSpace.addImageBitmap;
                // The add icon is a third of the cell's shorter side and is centred. It appears
                // only on screen, never in the exported picture.
                if (add != null && withSelection) {
                    float s = Math.min(r.width(), r.height()) / 3;
                    canvas.drawBitmap(add, null, new RectF(r.centerX() - s / 2, r.centerY() - s / 2,
                            r.centerX() + s / 2, r.centerY() + s / 2), paint);
                }
            }
            canvas.restore();
            // The stroke is drawn after restore so it is not clipped and stays fully visible. The
            // style is then set back to FILL for the next cell's shadow.
            if (withSelection && i == selectedIndex) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3 * unit);
                paint.setColor(0xFF2196F3);
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        if (borderBitmap != null) {
            // Example: at 1000x800 the band is 0.06 * 800 = 48 px on every side.
            float band = FRAME_BAND * Math.min(w, h);
            Path ring = new Path();
            // With even-odd filling, the area inside both rects is excluded. The clip is just the
            // ring between them, so the middle of the stretched frame image is never drawn.
            ring.setFillType(Path.FillType.EVEN_ODD);
            ring.addRect(0, 0, w, h, Path.Direction.CW);
            ring.addRect(band, band, w - band, h - band, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(ring);
            canvas.drawBitmap(borderBitmap, null, new Rect(0, 0, w, h), paint);
            canvas.restore();
        }
    }

    /** Middle part of the image with the cell's ratio. */
    static Rect centerCrop(Bitmap image, RectF cell) {
        float iw = image.getWidth(), ih = image.getHeight();
        float ratio = cell.width() / cell.height();
        // The wider side of the image is cut evenly on both ends to match the cell's ratio.
        // Example: a 4000x3000 image in a square cell gives cw 3000, left 500, rect (500, 0, 3500,
        // 3000).
        if (iw / ih > ratio) {
            int cw = Math.round(ih * ratio);
            int left = (int) ((iw - cw) / 2);
            return new Rect(left, 0, left + cw, (int) ih);
        }
        int ch = Math.round(iw / ratio);
        int top = (int) ((ih - ch) / 2);
        return new Rect(0, top, (int) iw, top + ch);
    }
}
