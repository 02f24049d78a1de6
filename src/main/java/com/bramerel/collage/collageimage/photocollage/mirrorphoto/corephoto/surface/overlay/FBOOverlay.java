/*
 * Overlay drawn with the FBO fragment shader and its own transform, which differs from the base
 * one in two ways: positionY is not negated, and the rotation is 180 degrees minus the angle in
 * degrees.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class FBOOverlay extends OpenGLOverlay {

    public FBOOverlay(String imagePath, int sourceType, int w, int h,
                      int baseTextureUnit, int fitType) {
        super(imagePath, sourceType, w, h, baseTextureUnit, fitType);
    }

    @Override
    protected void applyTransform() {
        Matrix.setIdentityM(this.matrix, 0);
        if (this.translateEnabled) {
            Matrix.translateM(this.matrix, 0, 2.0f * this.positionX
                    / this.viewWidth, 2.0f * this.positionY / this.viewHeight, 0.0f);
        }
        if (this.rotateEnabled) {
            // Rotation 0 gives a 180-degree turn about -z, and π/2 gives 90 degrees. The clone
            // into savedMatrix keeps multiplyMM's output array apart from its inputs.
            Matrix.setRotateM(this.rotationMatrix, 0,
                    (float) (180.0 - ((double) (this.rotation * 180.0f) / Math.PI)),
                    0.0f, 0.0f, -1.0f);
            this.savedMatrix = this.matrix.clone();
            Matrix.multiplyMM(this.matrix, 0, this.savedMatrix, 0,
                    this.rotationMatrix, 0);
        }
        if (this.scaleEnabled) {
            Matrix.scaleM(this.matrix, 0, this.userScaleX * this.fitScaleX,
                    this.userScaleY * this.fitScaleY, 1.0f);
        }
    }

    @Override
    protected String getFragmentShader() {
        return OpenGLESConstants.FBO_FRAGMENT_SHADER;
    }
}
