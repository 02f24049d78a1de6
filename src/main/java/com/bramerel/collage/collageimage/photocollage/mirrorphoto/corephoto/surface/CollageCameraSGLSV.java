/*
 * Builds a camera collage whose cells are arbitrary regions drawn by an ICurve rather than
 * rectangles. setCollage renders the curve into an ALPHA_8 mask that the stencil overlay loads.
 * Each frame, drawFrame writes region numbers 1..layerCount into the stencil buffer, then draws
 * the camera once per region, clipped to the matching stencil value. currentIndex counts regions
 * from 1: each capture before the last stores the full frame as a texture for that region and
 * advances, and the last capture hands the finished image to the listener. GL-dependent work is
 * queued onto the render thread.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.CollageCameraSOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraSGLSV extends CameraGLSV {

    /**
     * Source of the region shapes and their count; captureFrame reads its count, so setCollage
     * must have been called first.
     */
    private ICurve curve;
    protected BackgroundOverlay backgroundOverlay;
    protected StencilOverlay stencilOverlay;
    /**
     * GL texture ids of stored shots, indexed by currentIndex - 1.
     */
    private int[] textureIds;
    private List bitmaps;
    /**
     * Number of regions drawn each frame. It stays 0 until the first setCollage task has run, so
     * until then drawFrame draws only the background.
     */
    private int layerCount;
    /**
     * 1-based number of the region to be shot next.
     */
    protected int currentIndex;
    /**
     * Canvas over maskBitmap, kept so updateBorderWidth can redraw the curve into the same mask.
     */
    private Canvas canvas;
    private Bitmap maskBitmap;
    /**
     * Copy of the mask's bytes, one per pixel for the ALPHA_8 format, refreshed by setCollage.
     */
    private ByteBuffer pixelBuffer;
    /**
     * Texture unit offset for region 1's shot; region i uses textureBase + i - 1.
     */
    protected int textureBase;
    protected int stencilCount;
    protected float borderWidth;

    public CollageCameraSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        this.patterns = HelperUtils.createPatterns(0);
        this.textureIds = new int[20];
        this.bitmaps = new ArrayList();
        this.currentIndex = 1;
    }

    /**
     * Binds stored shots to consecutive units from textureBase, skipping nulls; must run on the GL
     * thread.
     */
    private void uploadTextures() {
        int idx = 0;
        for (Iterator i = bitmaps.iterator(); i.hasNext(); ) {
            Bitmap bm = (Bitmap) i.next();
            if (bm != null) {
                GLES20.glActiveTexture(textureBase + GLES20.GL_TEXTURE0 + idx);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[idx]);
                idx++;
            }
        }
    }

    /**
     * Frees and forgets stored shots; texture ids stay, and the next capture of each region
     * deletes its id.
     */
    private void recycleBitmaps() {
        Iterator iterator = this.bitmaps.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = (Bitmap) iterator.next();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        this.bitmaps.clear();
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Restarts capturing at region 1 without touching stored shots.
     */
    public void resetIndex() {
        this.currentIndex = 1;
    }

    /**
     * Rereads the border width preference, then on the GL thread redraws the curve onto the
     * existing canvas and reloads the mask into the stencil overlay. setCollage must have run
     * first, since canvas and maskBitmap are created there.
     */
    public void updateBorderWidth() {
        this.borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) surfaceWidth;
                int height = (int) surfaceHeight;
                curve.setBorderWidth(borderWidth);
                curve.draw(canvas);
                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setBitmap(maskBitmap);
                stencilOverlay.loadImage();
                requestRender();
            }
        });
    }

    /**
     * Queries the device's texture unit limit first: more than 8 units place region shots from
     * unit 7, otherwise from unit 2. Overlays and GL state (back-face culling, no depth test,
     * standard alpha blending) are set before the superclass setup runs.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] res = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, res, 0);
        maxTextureUnits = res[0];
        if (maxTextureUnits > 8) {
            textureBase = 7;
            stencilCount = 1;
        } else {
            textureBase = 2;
            stencilCount = 1;
        }
        this.stencilOverlay = new StencilOverlay(this.stencilCount);
        this.backgroundOverlay = new BackgroundOverlay();
        this.mainOverlay = new CollageCameraSOverlay();
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onSurfaceCreated(gl, config);
        // Texture ids from an earlier context are no longer valid here.
        Arrays.fill(this.textureIds, 0);
    }

    /**
     * Stored shots are recycled at once, while the mask, stencil image and region count are
     * rebuilt later on the GL thread at the current surface size. currentIndex is not changed
     * here; resetIndex restarts the numbering.
     */
    public void setCollage(final ICurve curve) {
        this.curve = curve;
        recycleBitmaps();
        this.borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) surfaceWidth;
                int height = (int) surfaceHeight;
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                maskBitmap.setHasAlpha(true);
                canvas = new Canvas(maskBitmap);
                curve.setBorderWidth(borderWidth);
                curve.setSize(width, height);
                curve.draw(canvas);
                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setBitmap(maskBitmap);
                stencilOverlay.loadImage();
                // One byte per pixel, e.g. 1080x1920 gives 2,073,600 bytes.
                pixelBuffer = ByteBuffer.allocate(width * height);
                maskBitmap.copyPixelsToBuffer(pixelBuffer);
                layerCount = curve.getCount();
            }
        });
    }

    /**
     * Reinitialises the camera overlay's operations and rebinds stored shots on the GL thread;
     * ignored until onSurfaceCreated has created mainOverlay.
     */
    @Override
    public void setOperation(final IOperation[] operationArr) {
        if (this.mainOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    mainOverlay.initOperations(operationArr);
                    uploadTextures();
                }
            });
        }
    }

    @Override
    public void drawFrame() {
        // Nothing is drawn, not even a clear, before a camera surfaceTexture exists.
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.backgroundOverlay.draw2();
        // Clearing the stencil to 0 leaves pixels outside every region failing the equality test
        // for all i ≥ 1.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // Colour and depth writes are off, so the region pass changes only the stencil.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // Write each region's index into the stencil buffer
        for (int i = 1; i <= this.layerCount; i++) {
            // GL_ALWAYS with REPLACE writes i wherever the stencil overlay produces fragments;
            // where regions overlap, the later region's number wins.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // The region number is also passed to the overlay as i/256, e.g. region 3 gives
            // 0.01171875.
            this.stencilOverlay.setValue(((float) i) * 1.0f / 256.0f);
            this.stencilOverlay.draw2();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        // Draw the camera image once per region, clipped by its stencil value
        for (int i = 1; i <= this.layerCount; i++) {
            // Only pixels stamped with i pass, and KEEP leaves the stamps in place for the next
            // region.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            // computeLayout is not overridden in this class, and nothing here varies per region,
            // so every region gets the same fit.
            computeLayout();
            this.mainOverlay.setOffsetX(this.offsetX);
            this.mainOverlay.setOffsetY(this.offsetY);
            this.mainOverlay.setFrameWidth(this.scaleX);
            this.mainOverlay.setFrameHeight(this.scaleY);
            ((CollageCameraSOverlay) this.mainOverlay).setSplitMode(i - this.currentIndex);
            ((CollageCameraSOverlay) this.mainOverlay).setSplitTextureUnit(this.textureBase + (i - 1));
            // The overlay has just been given i - currentIndex (negative for regions already shot,
            // zero for the current one) and the unit holding region i's shot.
            this.mainOverlay.draw2();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    /**
     * With three regions, captures at currentIndex 1 and 2 store full-surface shots for those
     * regions and report null; the capture at 3 reports the finished image and recycles the shots.
     */
    @Override
    protected void captureFrame() {
        if (this.captureRequested) {
            if (this.currentIndex != this.curve.getCount()) {
                Bitmap captureBitmap = captureBitmap(0, 0, (int) this.surfaceWidth, (int) this.surfaceHeight);
                // GL ignores a texture id of 0 in glDeleteTextures, so a region's first shot needs
                // no check.
                GLES20.glDeleteTextures(1, this.textureIds, this.currentIndex - 1);
                // The shot is loaded on region currentIndex's unit, the one drawFrame samples for
                // that region.
                this.textureIds[this.currentIndex - 1] = OpenGLUtils.loadBitmapTexture(this.textureBase + GLES20.GL_TEXTURE0 + (this.currentIndex - 1), captureBitmap);
                this.bitmaps.add(captureBitmap);
                this.captureRequested = false;
                this.listener.onBitmapSaved((Bitmap) null);
                this.currentIndex++;
                return;
            }
            // On the last region this reads back the view at its current size.
            Bitmap image = captureBitmap(0, 0, getWidth(), getHeight());
            this.captureRequested = false;
            this.listener.onBitmapSaved(image);
            recycleBitmaps();
        }
    }

    /**
     * High byte 0 sets a plain colour at once, and 1 selects pattern color & 0xffffff on the GL
     * thread; other values are ignored. There is no null check, so backgroundOverlay must already
     * exist.
     */
    public void applyBgColor(final int color) {
        // The high byte selects a plain color (0) or a pattern index (1)
        int type = (color >> 24) & 255;
        if (type == 0) {
            this.backgroundOverlay.setColor(color);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    backgroundOverlay.initOperations(new IOperation[]{
                            (IOperation) patterns.get(color & 0xffffff)
                    });
                    requestRender();
                }
            });
        }
    }

}
