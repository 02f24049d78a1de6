/*
 * loadImages builds the BlenderOverlay from two photos on the GL thread. drawOverlays pushes the
 * split position and the blur width into it on every frame before drawing.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

import java.io.File;

/**
 * Blends two photos (double exposure): the chosen blender mixes the first and the second photo
 * around the split position, with a soft edge as wide as the blur value.
 */
public class BlenderEditorGLSV extends EditorBaseGLSV {
    /**
     * Soft-edge width used until a setter runs.
     */
    private float blurV = 0.05f;

    public BlenderEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    public float getBlurV() {
        return blurV;
    }

    public void setBlurV(float blurV) {
        // The new value takes effect at the next drawn frame, since drawOverlays reads it each
        // time; this call does not request a frame.
        this.blurV = blurV;
    }

    @Override
    public void loadImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Both photos are required. With fewer than two, or with a null file, no overlay
                // is made and frames stay cleared.
                if (files != null && files.length > 1 && files[0] != null && files[1] != null) {
                    BlenderOverlay overlay = new BlenderOverlay(0, (int) viewWidth);
                    overlay.setImagePaths(files[0].getAbsolutePath(), files[1].getAbsolutePath());
                    overlays.add(overlay);
                    mainOverlay = overlay;
                }
            }
        });
    }

    @Override
    protected void drawOverlays() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        // Without a BlenderOverlay the frame is only cleared.
        if (mainOverlay instanceof BlenderOverlay) {
            ((BlenderOverlay) mainOverlay).setSplitPosition(splitPosition);
            ((BlenderOverlay) mainOverlay).setBlurStrength(blurV);
            mainOverlay.draw2();
        }
    }
}
