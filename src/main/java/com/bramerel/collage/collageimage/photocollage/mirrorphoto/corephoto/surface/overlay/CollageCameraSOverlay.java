/*
 * Draws the camera's external texture across the whole view and, depending on splitMode, either
 * swaps in a second 2D texture, keeps the camera pixel, or lightens it. Operation code from
 * initOperations fills the declaration and code placeholders, and getFragmentShader picks front or
 * back camera coordinates. bindUniforms runs from draw2 on every draw and uploads the split
 * sampler unit and mode stored by the setters, so setter changes show on the next frame.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraSOverlay extends OpenGLOverlay {

    private int splitTextureUnit;
    private int splitMode;

    /**
     * A negative splitMode samples inputImageTextureSplit at the untransformed textureCoordinate,
     * and zero keeps the camera texel. A positive value maps each channel c to c*0.4+0.6, so 0.5
     * becomes 0.8 and 0 becomes 0.6. Alpha always comes from the camera texture.
     */
    public static final String SPLIT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + " precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + " uniform sampler2D inputImageTextureSplit;\n"
            + " uniform int splitMode;\n"
            + OpenGLESConstants.COMMON_UNIFORMS
            + OpenGLESConstants.DECLARATION_PLACEHOLDER
            + "void main() { \n"
            + OpenGLESConstants.COORDINATES_PLACEHOLDER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + OpenGLESConstants.CODE_PLACEHOLDER
            + "if(splitMode<0){\n"
            + "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n"
            + "}else if(splitMode==0){\n"
            + "}else{\n"
            + "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n"
            + "}\n"
            + "  gl_FragColor= vec4(texel, alpha); \n" + "}\n";

    public CollageCameraSOverlay() {
        super("", 2, 0, 0);
        // With all three transforms off, applyTransform leaves the MVP matrix at identity, so the
        // quad covers all of clip space.
        this.translateEnabled = false;
        this.rotateEnabled = false;
        this.scaleEnabled = false;
    }

    public void setSplitTextureUnit(int splitTextureUnit) {
        this.splitTextureUnit = splitTextureUnit;
    }

    public void setSplitMode(int mode) {
        this.splitMode = mode;
    }

    @Override
    protected String getFragmentShader() {
        String shader = SPLIT_SHADER;
        // Camera id 1 selects the front-camera coordinate code; any other id takes the back-camera
        // one.
        if (CfManager.getInstance().getCameraId() == 1) {
            return shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
        }

        return shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER,
                OpenGLESConstants.BACK_CAMERA_COORDINATES);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        int splitHandle = GLES20.glGetUniformLocation(this.programId, "inputImageTextureSplit");
        GLES20.glUniform1i(splitHandle, splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "splitMode"), splitMode);
    }

}
