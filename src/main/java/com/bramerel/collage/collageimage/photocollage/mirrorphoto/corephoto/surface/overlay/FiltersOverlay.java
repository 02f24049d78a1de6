/*
 * Overlay whose image texture can be replaced at runtime. setBitmap frees the last texture it
 * made, uploads the new bitmap to baseTextureUnit and refits, and loadImage feeds it a bitmap
 * decoded at view size.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class FiltersOverlay extends OpenGLOverlay {

    private int textureId;

    public FiltersOverlay(String imagePath, int w, int h,
                          int baseTextureUnit) {
        // Source type 0 and fit mode 1, so updateFit scales the image to cover the view.
        super(imagePath, 0, w, h, baseTextureUnit, 1);
    }

    public void setBitmap(Bitmap bitmap) {
        // The handle is kept in textureId only so that the next call can delete it before
        // uploading a replacement.
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        }
        if (bitmap != null) {
            this.contentWidth = (float) bitmap.getWidth();
            this.contentHeight = (float) bitmap.getHeight();
            this.textureId = OpenGLUtils.loadBitmapTexture(
                    this.baseTextureUnit + GLES20.GL_TEXTURE0, bitmap);
            // The bitmap is recycled after upload, so callers must not use it afterwards.
            bitmap.recycle();
        }
        updateFit();
        updateBounds();
    }

    @Override
    public void loadImage() {
        setBitmap("".equals(this.imagePath) ? null : AppUtils.decodeSampledBitmap(this.imagePath, (int) this.viewWidth, (int) this.viewHeight));
    }
}
