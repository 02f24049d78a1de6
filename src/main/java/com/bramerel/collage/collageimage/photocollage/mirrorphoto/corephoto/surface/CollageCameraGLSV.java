/*
 * Shows the live camera preview in every cell of a grid layout and builds a collage by shooting
 * the cells one at a time. Each capture before the last copies the current cell's pixels into a
 * bitmap and a GL texture on that cell's texture unit, tells the listener with null, and moves
 * layoutIndex on. drawFrame passes each cell its distance from layoutIndex, so shot cells and the
 * live one can be told apart. The capture on the last cell reads back the whole view, hands it to
 * the listener and recycles the stored bitmaps. The layout arrives as element 1 of the operations
 * array given to setOperation, and GL work runs on the render thread through queueEvent.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.CollageCameraOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.MaskOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraGLSV extends CameraGLSV {

    /**
     * Grid of cells. Each RectF holds left and top as fractions of the surface, and in right and
     * bottom the cell's width and height fractions, which is how computeLayout, captureFrame and
     * drawFrame all read it.
     */
    private ILayout layout;
    private CollageCameraOverlay cameraOverlay;
    /**
     * Cell that computeLayout fits the preview to; drawFrame sets it before each call.
     */
    private int currentIndex;
    protected BackgroundOverlay backgroundOverlay;
    protected MaskOverlay maskOverlay;
    /**
     * Texture unit offsets (added to GL_TEXTURE0) for each cell, filled in onSurfaceCreated;
     * entries past those filled stay 0.
     */
    private int[] textureUnits = new int[20];
    /**
     * GL texture ids of captured cells, indexed like the layout; 0 means no texture yet.
     */
    private int[] textureIds = new int[20];
    /**
     * Index of the next cell to be shot; cells below it already have stored shots.
     */
    private int layoutIndex = 0;
    /**
     * Captured cell bitmaps in capture order, so position n pairs with textureIds[n] when
     * capturing began at cell 0 after the list was last cleared.
     */
    private List bitmaps = new ArrayList();
    /**
     * Background patterns picked by applyBgColor when the color's high byte is 1.
     */
    protected List operations = HelperUtils.createPatterns(0);
    /**
     * Corner radius as a fraction of the surface width, read from preferences with 0.02 as
     * default.
     */
    protected float borderRadius = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);

    public CollageCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Rebinds each stored shot's texture to its unit after operations are reinitialised. Null
     * bitmaps are skipped without advancing idx, so ids are matched by the order of non-null
     * bitmaps. Must run on the GL thread.
     */
    private void uploadTextures() {
        int idx = 0;
        for (Iterator i = bitmaps.iterator(); i.hasNext(); ) {
            Bitmap bm = (Bitmap) i.next();
            if (bm != null) {
                GLES20.glActiveTexture(textureUnits[idx] + GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[idx]);
                idx++;
            }
        }

    }

    /**
     * Frees the native memory of every stored shot and empties the list. textureIds are left as
     * they are and are replaced or deleted by the next capture of that cell.
     */
    public void recycleBitmaps() {
        Iterator i = bitmaps.iterator();
        while (i.hasNext()) {
            Bitmap b = (Bitmap) i.next();
            if (b != null) {
                b.recycle();
            }
        }
        bitmaps.clear();
    }


    /**
     * Fits the preview to the current cell's aspect ratio by shrinking one side of the view size,
     * then turns that into scale factors and centring offsets. Example: view 1080x1920 and cell
     * 540x960 give 960/540 ≈ 1.78 ≥ 0.5625, so fitHeight = 540·1080/960 = 607.5, scaleX =
     * 607.5/1920 ≈ 0.316, scaleY = 1, offsetX ≈ 0.342 and offsetY = 0.
     */
    @Override
    protected void computeLayout() {
        RectF rect;
        float targetWidth;
        float targetHeight;
        // An out-of-range index leaves the previous scales and offsets untouched.
        if (currentIndex >= layout.getCount()) {
            return;
        }
        rect = layout.getRect(currentIndex);
        targetWidth = surfaceWidth * rect.right;
        targetHeight = surfaceHeight * rect.bottom;
        // Shrink the view size to the aspect ratio of the current cell
        float fitWidth = viewWidth;
        float fitHeight = viewHeight;
        if (targetHeight >= targetWidth) {
            if (targetHeight / targetWidth >= fitWidth / fitHeight) {
                fitHeight = targetWidth * fitWidth / targetHeight;
            } else {
                fitWidth = targetHeight * fitHeight / targetWidth;
            }
        } else {
            if (targetWidth / targetHeight >= fitHeight / fitWidth) {
                fitWidth = targetHeight * fitHeight / targetWidth;
            } else {
                fitHeight = targetWidth * fitWidth / targetHeight;
            }
        }
        // The height ratio feeds scaleX and the width ratio feeds scaleY; the offsets centre a
        // frame of that scale in the 0..1 range.
        scaleX = fitHeight / viewHeight;
        scaleY = fitWidth / viewWidth;
        offsetX = (1f - scaleX) / 2f;
        offsetY = (1f - scaleY) / 2f;
    }



    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * Progress label such as " 2/4" when layoutIndex is 1 in a four-cell layout; layout must
     * already be set.
     */
    public String getCurIndexLabel() {
        return (" " + (layoutIndex + 1) + "/" + layout.getCount());
    }

    /**
     * Restarts capturing at the first cell; stored bitmaps and textures are kept.
     */
    public void resetIndex() {
        layoutIndex = 0;
    }

    /**
     * Reapplies the border width preference (default 0.02) to the layout and recomputes its cell
     * rects; layout must be non-null.
     */
    public void applyBorderWidth() {
        float borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        layout.setBorderWidth(borderWidth);
        layout.updateRects();
    }

    /**
     * Overlays are created before the superclass setup runs, so mainOverlay already refers to the
     * collage overlay at that point, and maxTextureUnits is read only after that setup. Devices
     * with at most 8 units get units 2–7 for six cells; others get 7–17 for eleven cells.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        backgroundOverlay = new BackgroundOverlay();
        maskOverlay = new MaskOverlay();
        mainOverlay = cameraOverlay = new CollageCameraOverlay();
        super.onSurfaceCreated(gl, config);
        // Texture ids from an earlier context are no longer valid here.
        Arrays.fill(textureIds, 0);
        if (maxTextureUnits <= 8) {
            textureUnits[0] = 2;
            textureUnits[1] = 3;
            textureUnits[2] = 4;
            textureUnits[3] = 5;
            textureUnits[4] = 6;
            textureUnits[5] = 7;
        } else {
            textureUnits[0] = 7;
            textureUnits[1] = 8;
            textureUnits[2] = 9;
            textureUnits[3] = 10;
            textureUnits[4] = 11;
            textureUnits[5] = 12;
            textureUnits[6] = 13;
            textureUnits[7] = 14;
            textureUnits[8] = 15;
            textureUnits[9] = 16;
            textureUnits[10] = 17;
        }
    }

    public void setBorderRadius(float width) {
        borderRadius = width;
    }

    /**
     * ops must be non-null with at least two entries, and ops[1] must be an ILayout. A different
     * layout instance drops stored shots and restarts at cell 0, while the same instance keeps
     * progress. The overlay update, layout fit and texture rebinding run later on the GL thread
     * and are skipped before the surface has been created.
     */
    @Override
    public void setOperation(final IOperation[] ops) {
        if (ops != null && layout != ops[1]) {
            recycleBitmaps();
            layoutIndex = 0;
            layout = (ILayout) ops[1];
            applyBorderWidth();
        }
        if (cameraOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    cameraOverlay.initOperations(ops);
                    computeLayout();
                    uploadTextures();
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyUtils.logWarning("CameraGLSV", "surfaceDestroyed Start");
        // Shots are recycled before the superclass tears the surface down.
        recycleBitmaps();
        super.surfaceDestroyed(holder);
        MyUtils.logWarning("CameraGLSV", "surfaceDestroyed End");
    }


    /**
     * Runs only when a capture was requested. For a four-cell layout, captures at layoutIndex 0, 1
     * and 2 store cell shots and report null; the capture at 3 reads the whole view and reports
     * that bitmap.
     */
    @Override
    protected void captureFrame() {
        if (captureRequested) {
            if (layoutIndex == layout.getCount() - 1) {
                // The final shot reads back the whole view at its current size; the stored shots
                // are recycled after the listener gets it.
                Bitmap bitmap = captureBitmap(0, 0, getWidth(), getHeight());
                captureRequested = false;
                listener.onBitmapSaved(bitmap);
                recycleBitmaps();
            } else {
                // An intermediate shot covers only this cell's pixel region, derived from its
                // fractional rect.
                RectF rect = layout.getRect(layoutIndex);
                Bitmap bitmap = captureBitmap(
                        (int) (rect.left * surfaceWidth),
                        (int) (rect.top * surfaceHeight),
                        (int) (rect.right * surfaceWidth),
                        (int) (rect.bottom * surfaceHeight)
                );
                // Any texture left from an earlier shot of this cell is deleted before the new one
                // is loaded.
                if (textureIds[layoutIndex] != 0) {
                    GLES20.glDeleteTextures(1, textureIds, layoutIndex);
                }
                // Loaded on this cell's unit, the same unit drawFrame passes to
                // setSplitTextureUnit for the cell.
                textureIds[layoutIndex] = OpenGLUtils.loadBitmapTexture(textureUnits[layoutIndex] + GLES20.GL_TEXTURE0, bitmap);
                bitmaps.add(bitmap);
                captureRequested = false;
                // A null bitmap tells the listener that an intermediate cell was stored, not a
                // finished collage.
                listener.onBitmapSaved((Bitmap) null);
                layoutIndex++;
            }
        }
    }

    /**
     * Draws the background over the full surface. Then, for each cell, it sets the viewport to the
     * cell's pixels and draws the camera overlay with that cell's fit, followed by the
     * rounded-corner mask. Only the clear happens until a camera surfaceTexture exists.
     */
    @Override
    public void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        // Latches the newest camera frame before any cell samples it.
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        backgroundOverlay.draw2();
        for (int i = 0; i < layout.getCount(); i++) {
            RectF rect = layout.getRect(i);
            currentIndex = i;
            computeLayout();
            cameraOverlay.setOffsetX(offsetX);
            cameraOverlay.setOffsetY(offsetY);
            cameraOverlay.setFrameWidth(scaleX);
            cameraOverlay.setFrameHeight(scaleY);
            // Negative for cells already shot, zero for the cell being shot, positive for later
            // cells.
            cameraOverlay.setSplitMode(i - layoutIndex);
            cameraOverlay.setSplitTextureUnit(textureUnits[i]);
            float cellWidth = rect.right * surfaceWidth;
            float cellHeight = rect.bottom * surfaceHeight;
            GLES20.glViewport(
                    (int) (rect.left * surfaceWidth),
                    (int) (rect.top * surfaceHeight), (int) cellWidth,
                    (int) cellHeight);
            cameraOverlay.draw2();
            // The mask size keeps the shorter side relative to the longer one: a 540x960 cell
            // gives setSize(1, 0.5625).
            if (cellWidth > cellHeight) {
                maskOverlay.setSize(cellHeight / cellWidth, 1f);
            } else {
                maskOverlay.setSize(1f, cellWidth / cellHeight);
            }
            // The radius is rescaled from surface width to cell width, so 0.02 on a 1080-wide
            // surface with a 540-wide cell becomes 0.04.
            maskOverlay.setRadius(borderRadius * surfaceWidth / cellWidth);
            maskOverlay.draw2();
        }
    }

    /**
     * Does nothing before the surface has been created; high-byte values other than 0 and 1 are
     * ignored.
     */
    public void applyBgColor(final int color) {
        if (backgroundOverlay != null) {
            // The high byte selects a plain color (0) or a pattern index (1)
            int type = color >> 24 & 255;
            if (type == 0) {
                // A plain color is set directly on both overlays without going through queueEvent.
                backgroundOverlay.setColor(color);
                maskOverlay.setColor(color);
                requestRender();
            } else if (type == 1) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        backgroundOverlay.initOperations(new IOperation[]{(IOperation) operations.get(color & 0xffffff)});
                        maskOverlay.initOperations(new IOperation[]{(IOperation) operations.get(color & 0xffffff)});
                        requestRender();
                    }
                });
            }
        }
    }

}
