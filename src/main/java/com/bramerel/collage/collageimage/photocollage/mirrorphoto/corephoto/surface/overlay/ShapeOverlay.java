/*
 * Draws a textured quad through one of two shaders. The first constructor targets the camera's
 * external texture with transforms off; the second targets a 2D texture whose sub-rectangle comes
 * from the offset and frame uniforms. Neither main body reads splitV, isColor, patternColor,
 * patternTexel or channelR. These are declared for operation code inserted at the code
 * placeholder, and bindUniforms uploads the values the setters store.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class ShapeOverlay extends OpenGLOverlay {

    private boolean externalTexture;
    private int textureUnit;
    private float patternRed;
    private float patternGreen;
    private float patternBlue;
    private float colorFlag;
    private float splitPosition;

    public static String SHAPE_FRAGMENT_SHADER = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + OpenGLESConstants.COMMON_UNIFORMS
            + OpenGLESConstants.DECLARATION_PLACEHOLDER
            + " uniform float splitV; \n"
            + " uniform float isColor;\n"
            + " uniform vec3 patternColor;\n"
            + " vec3 patternTexel; \n"
            +" float channelR;\n"
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + OpenGLESConstants.CODE_PLACEHOLDER
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";

    /**
     * External-texture variant: coordinates come from the camera placeholder instead, and the
     * extra declarations come before the operation declarations.
     */
    public static String SHAPE_TEXTURE_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + OpenGLESConstants.COMMON_UNIFORMS
            + " uniform float splitV; \n"
            + " uniform float isColor;\n"
            + " uniform vec3 patternColor;\n"
            + " vec3 patternTexel; \n"
            +" float channelR;\n"
            + OpenGLESConstants.DECLARATION_PLACEHOLDER
            + "void main() { \n"
            + OpenGLESConstants.COORDINATES_PLACEHOLDER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + OpenGLESConstants.CODE_PLACEHOLDER
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";

    public ShapeOverlay(int baseTextureUnit) {
        super("", 2, 0, 0);
        // The superclass constructor has already built a program while this flag was still false,
        // so the external shader is used only from the next initOperations call on.
        this.externalTexture = true;
        this.textureUnit = baseTextureUnit;
        this.translateEnabled = false;
        this.rotateEnabled = false;
        this.scaleEnabled = false;
        this.splitPosition = 0.5f;
    }

    public ShapeOverlay(int viewWidth, int viewHeight, int textureUnit) {
        // Null path and texture unit 0. externalTexture stays false, so the 2D shader is used; the
        // offset and frame values below equal the Overlay defaults.
        super(null, viewWidth, viewHeight, 0);
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.frameWidth = 1.0f;
        this.frameHeight = 1.0f;
        this.textureUnit = textureUnit;
    }

    public void setPatternColor(float r, float g, float b) {
        this.patternRed = r;
        this.patternGreen = g;
        this.patternBlue = b;
    }

    public void setSplitPosition(float pos) {
        this.splitPosition = pos;
    }

    @Override
    protected String getFragmentShader() {
        if (this.externalTexture) {
            String shader = SHAPE_TEXTURE_SHADER;
            // Camera id 1 picks the front-camera coordinates; any other id picks the back-camera
            // ones.
            if (CfManager.getInstance().getCameraId() == 1) {
                return shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
            }
            return shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
        }
        return SHAPE_FRAGMENT_SHADER;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // The sampler named after textureUnit gets that unit; for example, unit 2 sets
        // inputImageTexture2 to 2, and unit 0 sets inputImageTexture0 to 0.
        int mInputImageTextureHandle1 = GLES20.glGetUniformLocation(this.programId, "inputImageTexture" + this.textureUnit);
        GLES20.glUniform1i(mInputImageTextureHandle1, this.textureUnit);
        if (!this.externalTexture) {
            // In the 2D shader the main image sampler moves to unit 3, replacing the base unit the
            // superclass set; split position and pattern colour are uploaded only in this case.
            int mInputImageTextureHandle2 = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
            GLES20.glUniform1i(mInputImageTextureHandle2, 3);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "splitV"), this.splitPosition);
            GLES20.glUniform3f(GLES20.glGetUniformLocation(this.programId, "patternColor"), this.patternRed, this.patternGreen, this.patternBlue);
        }
        // isColor is a float uniform, 1.0 or 0.0 as set by setColorEnabled, and is sent for both
        // shaders.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "isColor"), this.colorFlag);
    }

    public void setColorEnabled(boolean isColor) {
        if (isColor) {
            this.colorFlag = 1.0f;
        } else {
            this.colorFlag = 0.0f;
        }
    }
}
