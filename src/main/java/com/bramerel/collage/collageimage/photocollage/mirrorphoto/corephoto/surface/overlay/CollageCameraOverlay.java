/*
 * Draws the live camera texture with a second 2D texture available for split effects.
 * getFragmentShader fills the coordinate placeholder in SPLIT_SHADER with the front-camera code
 * when the camera id is 1, and with the back-camera code otherwise. bindUniforms passes the split
 * sampler unit and the splitMode integer to the program. Translation, rotation and scaling are
 * turned off.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraOverlay extends OpenGLOverlay {

    /**
     * The shader declares inputImageTextureSplit and splitMode for the text inserted at
     * CODE_PLACEHOLDER; main itself only reads the camera texel and alpha.
     */
    public final static String SPLIT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            " precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform sampler2D inputImageTextureSplit;\n" +
            " uniform int splitMode;\n" +
            OpenGLESConstants.COMMON_UNIFORMS +
            OpenGLESConstants.DECLARATION_PLACEHOLDER +
            "void main() { \n" +
            OpenGLESConstants.COORDINATES_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.CODE_PLACEHOLDER +
            "  gl_FragColor= vec4(texel, alpha); \n}\n";
    /**
     * Both fields are 0 until their setters run, so by default the split sampler reads unit 0 and
     * splitMode is 0.
     */
    private int splitTextureUnit;
    private int splitMode;
    public CollageCameraOverlay() {
        super("", 2, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * For a sampler, glUniform1i expects a unit index such as 0 or 7. It does not take a
     * GL_TEXTURE constant like GL_TEXTURE0 or a texture id.
     */
    public void setSplitTextureUnit(int splitTextureUnit){
        this.splitTextureUnit = splitTextureUnit;
    }

    public void setSplitMode(int splitMode){
        this.splitMode = splitMode;
    }

    @Override
    protected String getFragmentShader() {
        // The camera id is read on every call, so the returned source follows the current camera.
        int cameraId = CfManager.getInstance().getCameraId();
        String shader = SPLIT_SHADER;
        if (cameraId == 1) {
            shader = shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
        } else {
            shader = shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
        }
        return shader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Both values are ints, so glUniform1i is used; the location is looked up by name on each
        // bind, and -1 is ignored if the name is not in the program.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTextureSplit"), splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "splitMode"),splitMode);
    }
}
