/*
 * Base GLSurfaceView that renders itself: its render thread calls onSurfaceCreated, then
 * onSurfaceChanged, then onDrawFrame for every frame, and subclasses fill in the drawing hooks.
 * onSurfaceChanged records the surface size, which the capture path and renderConfig both use. A
 * capture is a flag set by captureBitmap. The next onDrawFrame draws everything first, then reads
 * the framebuffer into a Bitmap and passes it to the listener. Most public editing methods are
 * empty defaults for subclasses to override.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Common base of the editor and camera GL views. It is its own renderer (subclasses call
 * setRenderer(this)); each frame runs drawFrame(), then texts and stickers, then the capture when
 * one was requested: the pixels are read back and handed to the listener.
 */
public abstract class CmGLSV extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Receives the captured bitmap from onCapture, which does not check it for null, so it must be
     * non-null before any capture is requested.
     */
    protected GLSVListener listener;
    protected float viewWidth;
    protected float viewHeight;
    protected float surfaceWidth;
    protected float surfaceHeight;
    /** The next frame is captured (selection marks are not drawn in it); each onCapture clears it. */
    protected volatile boolean captureRequested;
    /**
     * Set on each surface creation from GL_MAX_TEXTURE_IMAGE_UNITS, and stays 0 until the first
     * onSurfaceCreated has run.
     */
    protected int maxTextureUnits;
    protected OpenGLOverlay mainOverlay;
    protected OpenGLOverlay currentOverlay;
    protected OpenGLOverlay firstOverlay;
    protected List patterns;
    /**
     * Defaults to the middle of the view and changes only through setSplitV, which also asks for a
     * redraw.
     */
    protected float splitPosition = 0.5f;
    /** Render settings handed to the text and sticker managers (the view's size, w then h). */
    protected int[] renderConfig = new int[2];
    protected int overlayOffset;
    protected int textureSlotA;
    protected int textureSlotB;

    public CmGLSV(Context context, GLSVListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // glGetIntegerv writes into an array, so a one-element array carries the value out.
        int[] units = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, units, 0);
        this.maxTextureUnits = units[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport covers the whole surface, so drawing and readback both work in surface
        // pixels with the origin at the bottom-left.
        GLES20.glViewport(0, 0, width, height);
        // View and surface sizes start equal here, and onCapture reads the surface pair, so a
        // capture covers the full surface.
        this.viewWidth = this.surfaceWidth = width;
        this.viewHeight = this.surfaceHeight = height;
        this.renderConfig[0] = width;
        this.renderConfig[1] = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Order matters: the scene first, then texts and stickers on top, and the capture last, so
        // the saved image holds all three layers.
        drawFrame();
        drawTexts();
        drawStickers();
        if (this.captureRequested) {
            onCapture();
        }
    }

    protected void drawFrame() {
        drawOverlays();
    }

    protected void drawOverlays() {
    }

    protected void drawTexts() {
    }

    protected void drawStickers() {
    }

    /** Reads the whole view and hands the bitmap to the listener. */
    protected void onCapture() {
        // Cleared before the readback, so one request gives exactly one capture even though later
        // frames keep being drawn.
        this.captureRequested = false;
        // The float sizes are cut to int, and a zero-sized surface makes readPixels return null,
        // which the listener then receives.
        Bitmap bitmap = readPixels(0, 0, (int) this.surfaceWidth, (int) this.surfaceHeight);
        this.listener.onBitmapSaved(bitmap);
    }

    /**
     * GL rows run bottom-up in RGBA bytes; the bitmap's run top-down in ARGB, so rows are flipped
     * and red and blue swapped. y is counted from the bottom, as glReadPixels counts it.
     */
    protected Bitmap readPixels(int x, int y, int w, int h) {
        // Returns before allocating, so w*h is never zero or negative.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Uses one int per RGBA pixel; the flipped copy needs the same w*h again.
        int[] pixels = new int[w * h];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        int[] flipped = new int[w * h];
        // Row 0 of the GL data is the bottom row, so it goes to the bitmap's last row, h-1.
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int p = pixels[row * w + col];
                // Alpha and green stay put, the low byte moves up to bits 16-23 and bits 16-23
                // move down to the low byte, e.g. 0xFF332211 becomes 0xFF112233; the mask after >>
                // drops the sign bits that a set top bit would carry in.
                flipped[(h - 1 - row) * w + col] = (p & 0xFF00FF00) | ((p << 16) & 0x00FF0000) | ((p >> 16) & 0x000000FF);
            }
        }
        return Bitmap.createBitmap(flipped, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Asks the next frame to be captured; the result reaches listener.onBitmapSaved. */
    public void captureBitmap() {
        // volatile lets the render thread see a request made on another thread, and requestRender
        // makes sure a frame runs even when the view only draws on demand.
        this.captureRequested = true;
        requestRender();
    }

    protected boolean isSquareOnly() {
        return false;
    }

    protected boolean requiresSquare() {
        // Falls back to isSquareOnly, so a subclass that overrides only isSquareOnly changes both
        // answers.
        return isSquareOnly();
    }

    protected boolean shouldAllowDrag() {
        return true;
    }

    protected void onOverlayTouched(Object tag, MultiTouchController.PointInfo point) {
    }

    public Overlay selectOverlayAt(MultiTouchController.PointInfo pointInfo) {
        return null;
    }

    public void setOperation(IOperation[] operations) {
    }

    public void loadImages(File[] files) {
    }

    public void addText(String text) {
    }

    public void cycleMode() {
    }

    public void clearOverlays() {
    }

    public void clearSelection() {
    }

    public void setCamera(Camera camera) {
    }

    public float getSplitV() {
        return this.splitPosition;
    }

    public void setSplitV(float splitV) {
        // Stored without a range check, then a redraw is requested so the new split shows on the
        // next frame.
        this.splitPosition = splitV;
        requestRender();
    }

    /** Texture units the device offers; texts and stickers need more than 8. */
    public int getMaxNumOfText() {
        return this.maxTextureUnits;
    }
}
