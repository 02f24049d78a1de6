/*
 * Turns the bitmap from the subclass's createBitmap into a GL texture shown as an overlay.
 * loadImage only measures and places it; the texture is built later in draw2, and only while the
 * dirty flag is set. bindUniforms then binds that texture before the base class draws. invalidate,
 * forgetTexture and the subclasses' setters only raise the flag, so createBitmap runs again on the
 * next frame.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;

/**
 * An overlay whose texture is a bitmap it makes itself (a text, a sticker). It is drawn at its
 * pixel size (fill mode), keeps its own texture and rebinds it on every draw, since several such
 * overlays share one texture unit. A change marks it dirty; the texture is remade on the GL
 * thread at the next draw.
 */
public abstract class BitmapOverlay extends OpenGLOverlay {
    /**
     * -1 means no texture exists yet; draw2 deletes only ids other than -1.
     */
    private int textureId = -1;
    private boolean dirty = true;

    public BitmapOverlay(String path, int textureUnit, int viewWidth, int viewHeight) {
        super(path, 0, viewWidth, viewHeight, textureUnit, 2);
    }

    /** The picture to show, or null. */
    protected abstract Bitmap createBitmap();

    /** Measures the picture and places the overlay; the texture follows at the next draw. */
    @Override
    public void loadImage() {
        Bitmap bitmap = createBitmap();
        if (bitmap != null) {
            this.contentWidth = bitmap.getWidth();
            this.contentHeight = bitmap.getHeight();
            // This bitmap serves only for its size and is freed here; draw2 asks for a new one. A
            // null bitmap keeps the previous content size.
            bitmap.recycle();
        }
        updateFit();
        updateBounds();
        this.dirty = true;
    }

    public void invalidate() {
        this.dirty = true;
    }

    /** After a new GL context: the old texture went with the old one, so it is not deleted. */
    public void forgetTexture() {
        this.textureId = -1;
        this.dirty = true;
    }

    @Override
    public void draw2() {
        if (this.dirty) {
            // The flag is cleared before the bitmap is made, so a null bitmap is not retried every
            // frame and the old texture stays shown.
            this.dirty = false;
            Bitmap bitmap = createBitmap();
            if (bitmap != null) {
                if (this.textureId != -1) {
                    // The old texture is deleted before it is replaced, so each rebuild leaves
                    // only one texture alive.
                    GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
                }
                this.contentWidth = bitmap.getWidth();
                this.contentHeight = bitmap.getHeight();
                // The new bitmap may differ in size, so the fit is recomputed before the texture
                // is loaded.
                updateFit();
                this.textureId = OpenGLUtils.loadBitmapTexture(this.baseTextureUnit + GLES20.GL_TEXTURE0, bitmap);
                bitmap.recycle();
            }
        }
        super.draw2();
    }

    @Override
    protected void bindUniforms() {
        // The texture unit is shared with other overlays, so this overlay's texture must be bound
        // before the base uniforms and the draw.
        GLES20.glActiveTexture(this.baseTextureUnit + GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        super.bindUniforms();
    }
}
