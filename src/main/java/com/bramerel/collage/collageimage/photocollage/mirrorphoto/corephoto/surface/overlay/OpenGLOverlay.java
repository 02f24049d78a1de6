/*
 * Draws one textured quad with a shader program built from a base fragment shader plus text
 * supplied by IOperation objects. initOperations uploads each operation's option bitmaps as
 * textures, splices the operations' declarations and code into the placeholders, and links the
 * program. loadImage uploads the main image and refits. draw2 then uses the program, lets
 * bindUniforms rebind the operation textures and set the sampler and crop uniforms, uploads the
 * matrix from applyTransform, and draws two triangles.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OpenGLOverlay extends Overlay {
    /**
     * Four 2D corners in clip space, in the order top-left, bottom-left, bottom-right, top-right;
     * with an identity matrix they cover the whole view.
     */
    private static float[] QUAD_VERTICES = new float[]{-1.0f, 1.0f, -1.0f,
            -1.0f, 1.0f, -1.0f, 1.0f, 1.0f,};

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    /**
     * Holds up to 50 operation texture handles, filled in order by initOperations; a 51st option
     * would index past the array.
     */
    private int[] textureHandles;
    private int textureCount;
    /**
     * Indices into QUAD_VERTICES for two triangles, 0-1-2 and 0-2-3, that together cover the quad.
     */
    private final short[] DRAW_ORDER = {0, 1, 2, 0, 2, 3};

    protected int programId;
    protected IOperation[] operations;
    protected int baseTextureUnit;
    private int positionLocation;
    private int mvpMatrixLocation;

    public OpenGLOverlay(String imagePath, int viewWidth, int viewHeight, int baseTextureUnit) {
        this(imagePath, 0, viewWidth, viewHeight, baseTextureUnit, 1);
    }

    public OpenGLOverlay(String imagePath, int opType, int viewWidth, int viewHeight,
                         int baseTextureUnit, int fitType) {
        super(imagePath, opType, viewWidth, viewHeight, fitType);
        this.baseTextureUnit = baseTextureUnit;
        this.textureHandles = new int[50];
        // This runs while subclass fields still hold their default values, so an overriding
        // getFragmentShader sees those defaults in this first build.
        setupBuffers();
    }

    public void initOperations(IOperation[] operations) {
        this.operations = operations;
        // Frees the previous call's textures before the count is reset. Handles from a call that
        // returned early are still counted and are freed here.
        deleteTextures();
        this.textureCount = 0;
        String fragments = "";
        String options = "";
        Bitmap[] bitmap = new Bitmap[1];

        if (this.operations != null) {
            // Each operation appends its category text to the declaration block and its shader
            // code to the code block, in array order, so later operations' code runs after earlier
            // ones' in main.
            for (IOperation op : this.operations) {

                if (op.getCategory() != null) {
                    fragments = fragments + op.getCategory();
                }
                if (op.getShaderCode() != null) {
                    options = options + op.getShaderCode();
                }
                if (op.getOptions() != null) {
                    int type = op.getType();
                    // Textures of one operation go to consecutive units starting at its type; for
                    // example, type 2 with three options uses units 2, 3 and 4.
                    int textureUnitOffset = 0;
                    for (String option : op.getOptions()) {
                        String frameFeaturePath = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Frame";
                        // The icon path chooses the source. A path containing "http" loads the
                        // option through ImageLoader. A path under the app's Frame folder loads
                        // the icon itself through Glide, once per option. Anything else loads the
                        // option through AppUtils.
                        if (op.getIconPath().contains("http")) {
                            bitmap[0] = ImageLoader.getInstance().loadImageSync(option);
                        } else if (op.getIconPath().contains(frameFeaturePath)) {
                            try {
                                FutureTarget<Bitmap> future = Glide.with(MyApplication.getAppContext())
                                        .asBitmap()
                                        .load(op.getIconPath())
                                        .submit();
                                // Blocks the calling thread until Glide delivers the bitmap. On
                                // failure, initOperations returns without building a new program,
                                // leaving programId unchanged.
                                Bitmap loaded = future.get();
                                AdsTestUtils.logs("onResourceReady");
                                // The copy is taken before clear hands the loaded bitmap back to
                                // Glide, so the upload reads a bitmap this method owns.
                                bitmap[0] = loaded.copy(Bitmap.Config.ARGB_8888, false);
                                Glide.with(MyApplication.getAppContext()).clear(future);
                            } catch (Exception e) {
                                AdsTestUtils.logs("onLoadFailed");
                                return;
                            }
                        } else {
                            bitmap[0] = AppUtils.getInstance().loadBitmap(option);
                        }
                        int textureHandle = OpenGLUtils.loadBitmapTexture(type
                                + textureUnitOffset + GLES20.GL_TEXTURE0, bitmap[0]);
                        // Same early exit as a Glide failure: textures uploaded so far stay
                        // counted, and no program is built.
                        if (textureHandle == -1) {
                            return;
                        }
                        int[] handles = this.textureHandles;
                        int index = this.textureCount;
                        this.textureCount = index + 1;
                        handles[index] = textureHandle;
                        bitmap[0].recycle();
                        textureUnitOffset++;
                    }
                }
            }
        }
        // With no operations, both placeholders are replaced by empty text.
        String fragmentShader = getFragmentShader().replace(OpenGLESConstants.DECLARATION_PLACEHOLDER, fragments)
                .replace(OpenGLESConstants.CODE_PLACEHOLDER, options);

        int vertexShaderHandle = OpenGLUtils.loadShader(GLES20.GL_VERTEX_SHADER,
                OpenGLESConstants.VERTEX_SHADER);
        int fragmentShaderHandle = OpenGLUtils.loadShader(
                GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, vertexShaderHandle);
        GLES20.glAttachShader(this.programId, fragmentShaderHandle);
        GLES20.glLinkProgram(this.programId);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS,
                linkStatus, 0);
        // Any link status other than GL_TRUE logs the info log and leaves programId at 0, which
        // draw2 then uses.
        if (linkStatus[0] != 1) {
            Log.e("OpenGLOverlay", "Linking Error\n"
                    + "\tLog: "
                    + GLES20.glGetProgramInfoLog(this.programId));
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }
    }

    @Override
    public void loadImage() {
        Bitmap bitmap = null;
        // A null or empty path loads nothing and keeps the content size, so updateFit repeats its
        // last result, or uses scale 1 when no content was ever set.
        if (this.imagePath != null && !"".equals(this.imagePath)) {
            // Source type 0 decodes the file downsampled to the view size, type 1 loads through
            // AppUtils, and any other type loads nothing.
            switch (this.sourceType) {
                case 0:
                    bitmap = AppUtils.decodeSampledBitmap(this.imagePath,
                            (int) this.viewWidth, (int) this.viewHeight);
                    break;
                case 1:
                    bitmap = AppUtils.getInstance().loadBitmap(this.imagePath);
                    break;
            }
            if (bitmap != null) {
                this.contentWidth = (float) bitmap.getWidth();
                this.contentHeight = (float) bitmap.getHeight();
                // Uploads to baseTextureUnit, the unit bindUniforms assigns to the
                // inputImageTexture sampler; the returned handle is not kept.
                OpenGLUtils.loadBitmapTexture(this.baseTextureUnit + GLES20.GL_TEXTURE0,
                        bitmap);
                bitmap.recycle();
            }
        }
        updateFit();
        updateBounds();
    }

    @Override
    public void draw2() {
        try {
            GLES20.glUseProgram(this.programId);
            OpenGLUtils.checkGlError("OpenGLOverlay->draw() Start");
            // This must follow glUseProgram, because glUniform calls write to the program
            // currently in use.
            bindUniforms();
            this.positionLocation = GLES20.glGetAttribLocation(this.programId,
                    "vPosition");
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT,
                    false, 8, vertexBuffer);
            this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.programId,
                    "uMVPMatrix");
            applyTransform();
            GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false,
                    this.matrix, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.DRAW_ORDER.length,
                    GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            OpenGLUtils.checkGlError("OpenGLOverlay->draw() End");
            GLES20.glUseProgram(0);
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so draw2 returns normally; glUseProgram(0)
            // is skipped in that case.
            MyUtils.logException(e);
        }
    }

    /**
     * Reapplies updateFit under whatever fitMode is set; bounds are not recomputed.
     */
    public void fitInside() {
        updateFit();
    }

    /**
     * Operation text only reaches the shader if the returned string contains the declaration and
     * code placeholders that initOperations replaces.
     */
    protected String getFragmentShader() {
        return OpenGLESConstants.DEFAULT_FRAGMENT_SHADER;
    }

    public void setupBuffers() {
        // GL reads client-side arrays from direct buffers in native byte order; each float takes 4
        // bytes and each short takes 2.
        ByteBuffer bb = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4);
        bb.order(ByteOrder.nativeOrder());
        this.vertexBuffer = bb.asFloatBuffer();
        this.vertexBuffer.put(QUAD_VERTICES);
        ((Buffer) this.vertexBuffer).position(0);
        ShortBuffer dlb = ByteBuffer.allocateDirect(this.DRAW_ORDER.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        this.indexBuffer = dlb;
        dlb.put(this.DRAW_ORDER);
        ((Buffer) this.indexBuffer).position(0);
        // Called from the constructor while operations is still null, so the first program holds
        // no operation code.
        initOperations(this.operations);
    }

    public void deleteTextures() {
        GLES20.glDeleteTextures(this.textureCount, this.textureHandles, 0);
    }

    protected void bindUniforms() {
        // Walks the operations in the same order as initOperations, so the running index lines up
        // with the stored handles and each texture is bound back to the unit it was loaded on.
        if (this.operations != null) {
            int textureUnitOffset = 0;
            for (IOperation op : this.operations) {
                if (op.getOptions() != null) {
                    int type = op.getType();
                    int offset = 0;
                    for (String str : op.getOptions()) {
                        GLES20.glActiveTexture((type + offset) + GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                                this.textureHandles[textureUnitOffset]);
                        offset++;
                        textureUnitOffset++;
                    }
                }
            }
        }

        // Samplers inputImageTexture1 to 7 are fixed to units 1 to 7. Names a shader does not
        // declare get location -1, which glUniform ignores.
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture"),
                this.baseTextureUnit);
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture1"),
                1);
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture2"),
                2);
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture3"),
                3);
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture4"),
                4);
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture5"),
                5);
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture6"),
                6);
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(this.programId, "inputImageTexture7"),
                7);
        // sX, sY, fW and fH select a texture sub-rectangle: the 2D shape shader samples at sX +
        // s*fW and sY + t*fH, so the defaults 0, 0, 1, 1 read the whole texture.
        GLES20.glUniform1f(
                GLES20.glGetUniformLocation(this.programId, "sX"),
                this.offsetX);
        GLES20.glUniform1f(
                GLES20.glGetUniformLocation(this.programId, "sY"),
                this.offsetY);
        GLES20.glUniform1f(
                GLES20.glGetUniformLocation(this.programId, "fW"),
                this.frameWidth);
        GLES20.glUniform1f(
                GLES20.glGetUniformLocation(this.programId, "fH"),
                this.frameHeight);
    }

}
