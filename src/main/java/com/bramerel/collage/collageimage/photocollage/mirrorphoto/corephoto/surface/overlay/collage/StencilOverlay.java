/*
 * Draws a supplied bitmap as a texture and keeps only the fragments whose alpha reaches the
 * threshold set by setValue, allowing up to 0.00195 below it; all other fragments are discarded.
 * The bitmap is uploaded in loadImage only when one has been set, and this class does not recycle
 * it. setViewSize makes the content size equal to the view size, so the bitmap spans the whole
 * view.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;

/**
 * Draws a bitmap and keeps only the pixels whose alpha reaches the given
 * threshold value.
 */
public class StencilOverlay extends OpenGLOverlay {
    /**
     * The shader samples at sX + s*fW and sY + t*fH, and runs the shared main body before the
     * test. With iValue 0.5, alpha 0.499 gives a difference of 0.001 and is kept, alpha 0.49 gives
     * 0.01 and is discarded, and alpha 1.0 is kept.
     */
    public static String fragmentShaderSource = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " uniform float iValue;\n"
            + OpenGLESConstants.FRAGMENT_HEADER
            + OpenGLESConstants.FRAGMENT_DECLARATIONS
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + OpenGLESConstants.FRAGMENT_MAIN_BODY
            + " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n"
            + "}\n";
    private Bitmap bitmap;
    private float value;

    public StencilOverlay(int layerDepth) {
        super("", 0, 0, layerDepth);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void loadImage() {
        if (this.bitmap != null) {
            OpenGLUtils.loadBitmapTexture(GLES20.GL_TEXTURE0 + baseTextureUnit,
                this.bitmap);
        }
    }

    public void setValue(float val){
        this.value=val;
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShaderSource;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "iValue"), value);
    }

    @Override
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.contentWidth = width;
        this.contentHeight = height;
    }
}
