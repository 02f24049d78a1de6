/*
 * Applies global colour adjustments to an image through OpenGLOverlay. The fragment shader samples
 * the image through the sX, sY, fW, fH crop, then applies contrast-saturation-brightness, colour
 * balance and vignette in that order, and keeps the source alpha. Callers store seven values with
 * setAdjustments, and bindUniforms uploads the latest stored values whenever the base class calls
 * it. Translation, rotation and scaling are turned off in the constructor.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class AdjustOverlay extends OpenGLOverlay {
    /**
     * getFragmentShader returns this text unchanged, so any substitution for the declaration and
     * code placeholders happens outside this class. The sample coordinate is sX + s*fW, so sX 0.1
     * and fW 0.8 map s = 0.5 to 0.5.
     */
    public static String ADJUST_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            OpenGLESConstants.COMMON_UNIFORMS +
            OpenGLESConstants.DECLARATION_PLACEHOLDER +
            " uniform float brightness; \n" +
            " uniform float contrast;\n" +
            " uniform float saturation;\n" +
            " uniform float vignette;\n" +
            " uniform float redShift;\n" +
            " uniform float greenShift;\n" +
            " uniform float blueShift;\n" +
            OpenGLESConstants.CONTRAST_SATURATION_BRIGHTNESS +
            OpenGLESConstants.COLOR_BALANCE +
            OpenGLESConstants.VIGNETTE +
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.CODE_PLACEHOLDER +
            " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
            " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
            " texel = doVignette(texel, vignette); \n" +
            " gl_FragColor= vec4(texel, alpha); \n}\n";
    /**
     * These are the start values until setAdjustments is called: 1.0 for brightness, contrast and
     * saturation, and 0.0 for vignette and the three shifts.
     */
    private float brightness = 1.0f;
    private float contrast = 1.0f;
    private float saturation = 1.0f;
    private float vignette = 0.0f;
    private float redShift = 0.0f;
    private float greenShift = 0.0f;
    private float blueShift = 0.0f;

    public AdjustOverlay(String imagePath, int textureUnit, int width, int height) {
        super(imagePath, textureUnit, width, height);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }


    /**
     * Values are stored without range checks. Contrast is the second argument here, but the shader
     * call takes brightness, saturation, contrast, so the uniform names, not argument positions,
     * link each value to its use.
     */
    public void setAdjustments(float brightness, float contrast, float saturation, float vignette, float redShift, float greenShift, float blueShift) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.vignette = vignette;
        this.redShift = redShift;
        this.greenShift = greenShift;
        this.blueShift = blueShift;
    }


    @Override
    protected String getFragmentShader() {
        return ADJUST_SHADER;
    }


    @Override
    protected void bindUniforms() {
        // The base uniforms are set first, then the seven adjustment values on the same programId.
        super.bindUniforms();
        // Each location is looked up by name on every bind; a name that is not in the linked
        // program gives location -1, which glUniform1f ignores.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "brightness"), brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "contrast"), contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "saturation"), saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "vignette"), vignette);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "redShift"), redShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "greenShift"), greenShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blueShift"), blueShift);
    }

}
