/*
 * Two events must meet before the preview runs: setCamera supplies the camera, and
 * onSurfaceCreated supplies the SurfaceTexture. attachCamera runs after each of them on the GL
 * thread and starts streaming once both exist. Each camera frame requests a render, and drawFrame
 * latches the frame, recomputes the crop window and draws mainOverlay. takePicture sets a flag
 * that captureFrame consumes.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.CameraOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Live camera preview: the camera streams into an external texture that mainOverlay (a
 * CameraOverlay unless a subclass set another first) draws with the chosen operations. The
 * preview is cropped to the view's aspect; a requested capture reads the drawn frame back.
 */
public class CameraGLSV extends CmGLSV implements SurfaceTexture.OnFrameAvailableListener {
    protected SurfaceTexture surfaceTexture;
    protected Camera camera;
    /** Preview size as the camera delivers it (landscape: width is the long side). */
    protected float previewWidth;
    protected float previewHeight;
    /**
     * Scales and offsets are fractions of the texture, from 0 to 1; the defaults sample the whole
     * frame.
     */
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;
    protected float offsetX;
    protected float offsetY;
    protected float frameWidth = 1.0f;
    protected float frameHeight = 1.0f;
    /**
     * Kept so that operations given before the surface exists can be applied in onSurfaceCreated.
     */
    private IOperation[] operations;

    public CameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        setEGLContextClientVersion(2);
        // Eight bits each for red, green, blue and alpha, with a 16-bit depth buffer and an 8-bit
        // stencil buffer, on OpenGL ES 2.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        // In render-when-dirty mode, frames are drawn only on requestRender, which
        // onFrameAvailable calls for each camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setCamera(final Camera camera) {
        this.camera = camera;
        if (camera != null) {
            // The size is read on the calling thread so updateFrameSize can crop with it. A null
            // camera keeps the old size.
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null) {
                this.previewWidth = size.width;
                this.previewHeight = size.height;
            }
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                attachCamera();
            }
        });
    }

    /** Streams the camera into the texture once both exist. */
    private void attachCamera() {
        // attachCamera returns quietly when either the camera or the texture is missing; whichever
        // of setCamera and onSurfaceCreated comes later does the attach.
        if (this.camera == null || this.surfaceTexture == null) {
            return;
        }
        try {
            this.camera.setPreviewTexture(this.surfaceTexture);
            this.camera.startPreview();
        } catch (Exception e) {
            MyUtils.logException(e);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (this.mainOverlay == null) {
            this.mainOverlay = new CameraOverlay();
        }
        int[] textures = OpenGLUtils.createTextureObject();
        this.surfaceTexture = new SurfaceTexture(textures[0]);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        if (this.operations != null) {
            this.mainOverlay.initOperations(this.operations);
        }
        attachCamera();
        // The listener hears of the surface only after the texture exists and the attach has been
        // tried.
        this.listener.onSurfaceCreated();
        this.listener.onReady();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        this.mainOverlay.setViewSize(width, height);
        computeLayout();
        this.listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // This callback may arrive on another thread. It only asks for a frame, and drawFrame does
        // the texture update on the GL thread.
        requestRender();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (surfaceTexture != null) {
                    // The texture is released on the GL thread and set to null, so drawFrame stops
                    // updating it and attachCamera waits for a new one.
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
            }
        });
        super.surfaceDestroyed(holder);
    }

    public void setOperation(final IOperation[] operations) {
        // The list is stored first, so it is also applied when a surface is created later.
        this.operations = operations;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mainOverlay != null && operations != null) {
                    mainOverlay.initOperations(operations);
                    requestRender();
                }
            }
        });
    }

    /**
     * The texture window that crops the preview to the view's aspect, centred. The preview comes
     * turned a quarter, so its height runs along the view's width. Example: preview 640x480 in a
     * 480x480 view keeps 480/640 = 0.75 of the preview's long side, offset 0.125.
     */
    protected void updateFrameSize() {
        this.frameWidth = 1.0f;
        this.frameHeight = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        // With any size unknown or zero, the window stays the full frame, which also avoids
        // dividing by zero.
        if (this.previewWidth <= 0 || this.previewHeight <= 0 || this.viewWidth <= 0 || this.viewHeight <= 0) {
            return;
        }
        float previewAspect = this.previewHeight / this.previewWidth;
        float viewAspect = this.viewWidth / this.viewHeight;
        // A preview that is wider than the view, relative to its aspect, is trimmed at the sides.
        // For example, 640x480 in a 720x1280 view compares 0.75 against 0.5625, giving frameWidth
        // 0.75 and offsetX 0.125. Otherwise the top and bottom are trimmed.
        if (previewAspect > viewAspect) {
            this.frameWidth = viewAspect / previewAspect;
            this.offsetX = (1.0f - this.frameWidth) / 2.0f;
        } else {
            this.frameHeight = previewAspect / viewAspect;
            this.offsetY = (1.0f - this.frameHeight) / 2.0f;
        }
    }

    /** Sets the sampled window; by default the cropped full frame. */
    protected void computeLayout() {
        // drawFrame also recomputes the window on each frame, so a preview size from a later
        // setCamera is picked up without a surface change.
        updateFrameSize();
        this.scaleX = this.frameWidth;
        this.scaleY = this.frameHeight;
    }

    @Override
    protected void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // With no texture, either before creation or after release, the frame is just cleared.
        if (this.surfaceTexture == null) {
            return;
        }
        // This latches the newest camera frame into the external texture, and it must happen on
        // the GL thread that owns the texture.
        this.surfaceTexture.updateTexImage();
        updateFrameSize();
        GLES20.glViewport(0, 0, (int) this.surfaceWidth, (int) this.surfaceHeight);
        this.mainOverlay.setOffsetX(this.offsetX);
        this.mainOverlay.setOffsetY(this.offsetY);
        this.mainOverlay.setFrameWidth(this.frameWidth);
        this.mainOverlay.setFrameHeight(this.frameHeight);
        this.mainOverlay.draw2();
    }

    @Override
    protected void onCapture() {
        captureFrame();
    }

    /** Reads the drawn frame and hands it to the listener. */
    protected void captureFrame() {
        if (this.captureRequested) {
            // The whole surface is read, so the picture carries the same crop as the preview.
            Bitmap bitmap = captureBitmap(0, 0, (int) this.surfaceWidth, (int) this.surfaceHeight);
            // The flag is cleared before the callback so that one request yields one bitmap.
            this.captureRequested = false;
            this.listener.onBitmapSaved(bitmap);
        }
    }

    /** A region of the drawn frame, in the viewport coordinates it was drawn with. */
    public Bitmap captureBitmap(int x, int y, int w, int h) {
        return readPixels(x, y, w, h);
    }

    public void takePicture() {
        this.captureRequested = true;
        // Requesting a render means a frame follows even if the camera has not delivered a new
        // one.
        requestRender();
    }

    public void requestCapture() {
        takePicture();
    }
}
