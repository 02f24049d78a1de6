/*
 * Only the overlay type changes here. Camera attach, cropping and capture all come from
 * CameraGLSV.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera preview drawn through a BlenderOverlay in camera mode: the blender (full mode) picks
 * blurred and sharp regions of the live frame.
 */
public class BlenderCameraGLSV extends CameraGLSV {

    public BlenderCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The overlay is set before super.onSurfaceCreated, whose own null check then keeps this
        // BlenderOverlay instead of creating a CameraOverlay. An overlay that was already set
        // stays in place.
        if (mainOverlay == null) {
            mainOverlay = new BlenderOverlay();
        }
        super.onSurfaceCreated(gl, config);
    }
}
