/*
 * Edits a collage of image parts, one overlay per loaded file, by drawing them into an offscreen
 * framebuffer and then drawing that framebuffer to the screen. Each frame paints the background,
 * then the parts in list order with a border frame around the selected part, and finally the
 * framebuffer through fboOverlay. Loading, resizing and operation changes are queued onto the GL
 * thread. Each part's texture slot starts from overlayOffset, which onSurfaceCreated picks from
 * the device's texture unit limit.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.FBOBgOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorFGLSV extends FBOEditorBaseGLSV {

    /**
     * Frame drawn around the selected part, copying its position, scale, rotation and content
     * size; created in onSurfaceCreated, so drawFrame needs it set before any part is selected.
     */
    protected Overlay bgOverlay;

    public CollageEditorFGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.createPatterns(0);
    }

    /**
     * On the GL thread, appends one part per array entry; a null entry still adds a part, with a
     * null path. Parts take consecutive slots after those already loaded: with overlayOffset 11
     * and no parts, three files get 11, 12 and 13. mainOverlay always ends up as the first part.
     */
    @Override
    public void loadImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    int i = 0;
                    while (i < files.length) {
                        File file = files[i];
                        String str = null;
                        if (file != null) {
                            str = files[i].getAbsolutePath();
                        }
                        PartFOverlay textureOverlay = new PartFOverlay(str, (int) surfaceWidth, (int) surfaceHeight, overlays.size() + overlayOffset);
                        overlays.add(textureOverlay);
                        mainOverlay = (OpenGLOverlay) overlays.get(0);
                        i++;
                    }
                }
            }
        });
    }

    @Override
    public void drawFrame() {
        // The background is drawn to the screen and again into framebuffer 0 before the parts, so
        // later parts cover earlier ones. The framebuffer is then unbound and its contents drawn
        // to the screen through fboOverlay.
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw2();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw2();
        for (int i = 0; i < overlays.size(); i++) {
            Overlay overlay = overlays.get(i);
            overlay.draw2();
            // Draw the selection frame over the selected overlay, except while capturing
            if (!captureRequested && selectedOverlay == overlay) {
                // Copies the selected part's transform so the frame lines up with it.
                bgOverlay.setViewHeight(surfaceHeight);
                bgOverlay.setViewWidth(surfaceWidth);
                bgOverlay.setPositionX(selectedOverlay.getPositionX());
                bgOverlay.setPositionY(selectedOverlay.getPositionY());
                bgOverlay.setUserScaleX(selectedOverlay.getUserScaleX());
                bgOverlay.setUserScaleY(selectedOverlay.getUserScaleY());
                bgOverlay.setRotation(selectedOverlay.getRotation());
                bgOverlay.setFitScaleX(selectedOverlay.getFitScaleX());
                bgOverlay.setFitScaleY(selectedOverlay.getFitScaleY());
                bgOverlay.setContentWidth(selectedOverlay.getContentWidth());
                bgOverlay.setContentHeight(selectedOverlay.getContentHeight());
                ((FBOBgOverlay) bgOverlay).setBorder(10.0f);
                bgOverlay.draw2();
            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        fboOverlay.draw2();
    }

    /**
     * Devices with at most 8 texture units use unit 3 and start part slots at 4; others use unit 7
     * and start at 11. bgOverlay is created after the superclass setup.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] res = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, res, 0);
        maxTextureUnits = res[0];
        if (maxTextureUnits <= 8) {
            textureUnit = 3;
            overlayOffset = 4;
        } else {
            textureUnit = 7;
            textureSlotA = 8;
            textureSlotA = 9;
            textureSlotB = 10;
            overlayOffset = 11;
        }
        super.onSurfaceCreated(gl, config);
        bgOverlay = new FBOBgOverlay();
    }

    /**
     * Resizes and reloads every part at the current surface size on the GL thread, then calls
     * listener.onUpdate from that thread.
     */
    @Override
    public void resizeOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Overlay overlay : overlays) {
                    overlay.setViewSize((int) surfaceWidth, (int) surfaceHeight);
                    overlay.loadImage();
                }
                listener.onUpdate();
            }
        });
    }

    /**
     * Applies the operations to fboOverlay, the pass that draws the framebuffer to the screen,
     * then asks for a redraw.
     */
    public void setBgOperation(final IOperation[] operationArr) {
        MyUtils.logWarning("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                fboOverlay.initOperations(operationArr);
                requestRender();
            }
        });
    }

    /**
     * Applies the same operations array to every part; each entry in overlays must be an
     * OpenGLOverlay.
     */
    @Override
    public void setOperation(final IOperation[] operationArr) {
        MyUtils.logWarning("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < overlays.size(); i++) {
                    ((OpenGLOverlay) overlays.get(i)).initOperations(operationArr);
                }
                requestRender();
            }
        });
    }

}
