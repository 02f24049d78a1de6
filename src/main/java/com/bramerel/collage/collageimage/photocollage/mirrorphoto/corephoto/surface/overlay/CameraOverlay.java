package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

/**
 * Live camera overlay that uses OpenGLESConstants.CAMERA_FRAGMENT_SHADER as its shader source.
 * Transforms are off, and no textures are loaded or deleted here.
 */
public class CameraOverlay extends OpenGLOverlay {
    /**
     * Sent as iGlobalTime on every bind.
     */
    private float elapsedTime;
    public CameraOverlay() {
        super("", 2, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    @Override
    public void loadImage() {

    }

    /**
     * Left empty because loadImage creates no textures.
     */
    @Override
    public void deleteTextures() {
    }

    @Override
    protected String getFragmentShader() {
        // Camera id 1 substitutes FRONT_CAMERA_COORDINATES for COORDINATES_PLACEHOLDER, and any
        // other id substitutes BACK_CAMERA_COORDINATES. The id is re-read on every call.
        String shader = OpenGLESConstants.CAMERA_FRAGMENT_SHADER;
        if (CfManager.getInstance().getCameraId() == 1) {
            shader = shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
        } else {
            shader = shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
        }
        return shader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "iGlobalTime"), this.elapsedTime);
    }
}
