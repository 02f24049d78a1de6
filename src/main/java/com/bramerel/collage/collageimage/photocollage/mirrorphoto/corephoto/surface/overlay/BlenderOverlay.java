/*
 * Renders either a two-image blend or a live camera feed, and which constructor runs decides the
 * mode. In image mode, setImagePaths supplies two files. loadImage decodes each at view size,
 * uploads them to units 0 and 7 and records a crop rectangle for each. bindUniforms then passes
 * the split and blur values and both rectangles to BLEND_SHADER. In camera mode nothing is loaded,
 * the shader reads the external camera texture, and only deltaV and deltaH are uploaded.
 * Transforms are disabled in both modes.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class BlenderOverlay extends OpenGLOverlay {
    /**
     * The first image is sampled through sampleCoord1 on the default sampler, and the second
     * through sampleCoord2 on inputImageTexture7. Each coordinate is rect.xy + s*rect.zw, so rect
     * {0, 0.25, 1, 0.5} maps t = 0.5 to 0.5. Output alpha is always 1.0, and combining srcTexel
     * and desTexel is left to the text at CODE_PLACEHOLDER.
     */
    private static String BLEND_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " uniform float blurV;\n" +
            " uniform vec4 sampleCoord1;\n" +
            " uniform vec4 sampleCoord2;\n" +
            OpenGLESConstants.COMMON_UNIFORMS +
            OpenGLESConstants.DECLARATION_PLACEHOLDER +
            " vec3 blurPixel(){return texel;}\n" +
            "void main() { \n" +
            "float s=textureCoordinate.x;\n" +
            "float t=textureCoordinate.y;\n" +
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
            "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
            "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
            OpenGLESConstants.CODE_PLACEHOLDER +
            " gl_FragColor= vec4(texel, 1.0); \n}\n";
    /**
     * A samplerExternalOES needs the GL_OES_EGL_image_external line first. C is declared as 1/256,
     * and kernel and channelR are declared for the inserted helper and code text to use.
     */
    private static String CAMERA_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            " precision highp float;\n" +
            " precision highp int;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " const highp float C=0.00390625; //1/256 \n" +
            " uniform highp float deltaV;\n" +
            " uniform highp float deltaH;\n" +
            " float kernel[5];\n" +
            " float channelR;\n" +
            OpenGLESConstants.COMMON_UNIFORMS + OpenGLESConstants.DECLARATION_PLACEHOLDER +
            OpenGLESConstants.CAMERA_BLEND_HELPERS +
            "void main() { \n" +
            OpenGLESConstants.COORDINATES_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.CODE_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha); \n}\n";
    /**
     * Uploaded only in camera mode, as the deltaV and deltaH uniforms.
     */
    private float deltaV;
    private float deltaH;
    /**
     * Feed splitV and blurV, and only in image mode.
     */
    private float splitPosition;
    private float blurStrength;
    /**
     * Each rectangle is {sX, sY, fW, fH}: the start offset and the fraction of the texture sampled
     * on each axis. The default samples the whole texture until loadImage replaces it.
     */
    private float[] firstSampleCoord = new float[]{0, 0, 1.0f, 1.0f};
    private float[] secondSampleCoord = new float[]{0, 0, 1.0f, 1.0f};
    private String firstPath;
    private String secondPath;
    private boolean cameraMode;

    /**
     * Camera-mode constructor: it passes an empty path, texture unit 2 and a zero size to the base
     * class.
     */
    public BlenderOverlay() {
        super("", 2, 0, 0);
        this.cameraMode = true;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * Image-mode constructor: it passes a null base path, because loadImage here reads firstPath
     * and secondPath instead, and a height of 0.
     */
    public BlenderOverlay(int textureUnit, int width) {
        super(null, textureUnit, width, 0);
        this.cameraMode = false;
        this.translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    /**
     * Works out which part of a texture to sample so the image fills the view without stretching.
     * The result depends only on the two aspect ratios, and each fraction is at most 1. A zero
     * view or image size makes the float divisions infinite or NaN.
     */
    private float[] computeTextureRect(float originalWidth, float originalHeight) {
        float viewHeight = this.viewHeight;
        float viewWidth = this.viewWidth;
        float scaledHeight;
        float scaledWidth;
        // Keep the image's aspect ratio inside the view: one axis is sampled fully, the other is cropped
        if (viewHeight >= viewWidth
                ? !(viewHeight / viewWidth >= originalHeight / originalWidth)
                : viewWidth / viewHeight >= originalWidth / originalHeight) {
            // Example: a 1000x1000 view and an 800x1600 image give scaledHeight 800 and
            // scaledWidth 800, so fW = 1 and fH = 0.5. A 1600x800 image gives fW = 0.5 and fH = 1
            // instead.
            scaledHeight = viewHeight * originalWidth / viewWidth;
            scaledWidth = originalWidth;
        } else {
            scaledWidth = viewWidth * originalHeight / viewHeight;
            scaledHeight = originalHeight;
        }
        float fW = scaledWidth / originalWidth;
        float fH = scaledHeight / originalHeight;
        // The unsampled remainder is split evenly on both sides, so fH 0.5 gives sY 0.25 and the
        // rectangle {0, 0.25, 1, 0.5}.
        float sX = (1.0f - fW) / 2.0f;
        float sY = (1.0f - fH) / 2.0f;
        MyUtils.logWarning("BlenderOverlay", "sX:" + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
        return new float[]{sX, sY, fW, fH};
    }

    public void setImagePaths(String firstPath, String secondPath) {
        this.firstPath = firstPath;
        this.secondPath = secondPath;
    }

    @Override
    public void loadImage() {
        // In camera mode nothing is decoded or uploaded.
        if (!this.cameraMode) {
            Bitmap bitmap;
            // The view size is the decode target, so setImagePaths and the view size must be set
            // before this runs. A null bitmap skips the upload and keeps the previous rectangle.
            bitmap = AppUtils.decodeSampledBitmap(this.firstPath, (int) this.viewWidth, (int) this.viewHeight);
            if (bitmap != null) {
                // The unit that inputImageTexture reads.
                OpenGLUtils.loadBitmapTexture(GLES20.GL_TEXTURE0, bitmap);
                // The decoded size may be smaller than the file's size, but the rectangle depends
                // only on its aspect ratio.
                firstSampleCoord = computeTextureRect(bitmap.getWidth(), bitmap.getHeight());
                // The bitmap is recycled right after the upload call, so it must not be used
                // afterwards.
                bitmap.recycle();
            }

            bitmap = AppUtils.decodeSampledBitmap(this.secondPath, (int) this.viewWidth, (int) this.viewHeight);
            if (bitmap != null) {
                secondSampleCoord = computeTextureRect(bitmap.getWidth(), bitmap.getHeight());
                // Read as inputImageTexture7 in BLEND_SHADER.
                OpenGLUtils.loadBitmapTexture(GLES20.GL_TEXTURE7, bitmap);
                bitmap.recycle();
            }
            this.updateBounds();
        }
    }

    /**
     * Only stored; it reaches the shader as blurV the next time bindUniforms runs in image mode.
     */
    public void setBlurStrength(float blurStrength) {
        this.blurStrength = blurStrength;
    }

    /**
     * In camera mode the camera id is read on every call, so the returned source follows the
     * current camera. CAMERA_COORDINATE_LINES is replaced after COORDINATES_PLACEHOLDER, so text
     * inserted from FRONT_CAMERA_COORDINATES or BACK_CAMERA_COORDINATES is also subject to the second replace. With id 1 both coordinates are flipped; with any other
     * id only coordY is flipped.
     */
    @Override
    protected String getFragmentShader() {
        if (this.cameraMode) {
            String shader = CAMERA_SHADER;
            if (CfManager.getInstance().getCameraId() == 1) {
                shader = shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
                shader = shader.replace(OpenGLESConstants.CAMERA_COORDINATE_LINES, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
            } else {
                shader = shader.replace(OpenGLESConstants.COORDINATES_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
                shader = shader.replace(OpenGLESConstants.CAMERA_COORDINATE_LINES, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
            return shader;
        } else {
            // Image mode returns BLEND_SHADER unchanged, with its placeholders still in the text.
            return BLEND_SHADER;
        }
    }

    /**
     * Only stored; it is uploaded in camera mode.
     */
    public void setDeltaV(float deltaV) {
        this.deltaV = deltaV;
    }

    public void setSplitPosition(float splitPosition) {
        this.splitPosition = splitPosition;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Only the uniforms declared by the current mode's shader are uploaded; values set for the
        // other mode are ignored.
        if (this.cameraMode) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaV"), deltaV);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaH"), deltaH);
        } else {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "splitV"), splitPosition);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurV"), blurStrength);
            // The rectangles are sent as vec4 {sX, sY, fW, fH}, matching the shader's .x, .y, .z,
            // .w use.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "sampleCoord1"), firstSampleCoord[0], firstSampleCoord[1], firstSampleCoord[2], firstSampleCoord[3]);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "sampleCoord2"), secondSampleCoord[0], secondSampleCoord[1], secondSampleCoord[2], secondSampleCoord[3]);
        }
    }

    /**
     * Overridden as empty, so the base updateFit does not run for this overlay; cropping comes
     * from the sample rectangles instead.
     */
    @Override
    protected void updateFit() {

    }

    /**
     * Only stored; it is uploaded in camera mode.
     */
    public void setDeltaH(float deltaH) {
        this.deltaH = deltaH;
    }
}
