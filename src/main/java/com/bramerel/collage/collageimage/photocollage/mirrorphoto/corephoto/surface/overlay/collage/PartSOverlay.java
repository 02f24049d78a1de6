/*
 * Loads one image as a collage piece and keeps a fill color and a tag beside it; rotation is
 * disabled. loadImage picks the decoder by sourceType, records the bitmap's size, uploads it to
 * the texture unit at baseTextureUnit, and then refits the overlay and recomputes its bounds.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;

/**
 * Collage part that loads its own image texture; keeps a background color and
 * a tag.
 */
public class PartSOverlay extends OpenGLOverlay {
	private int tag;
	private int color = 0xFF888888;

	public PartSOverlay(String imagePath, int viewWidth, int viewHeight,
			int layerDepth) {
		super(imagePath, 0, viewWidth, viewHeight, layerDepth,1);
		this.rotateEnabled = false;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	@Override
    public void loadImage() {
        Bitmap bitmap = null;
        if (imagePath != null && !"".equals(imagePath)) {
            // Type 0 decodes a downsampled copy toward half the view size, and type 1 asks the
            // AppUtils instance. Any other type leaves bitmap null, so only the refit below runs,
            // using the old content size.
            switch (sourceType) {
            case 0:
                bitmap = AppUtils.decodeSampledBitmap(imagePath,
						(int) viewWidth / 2,(int) viewHeight / 2);
                break;
            case 1:
                bitmap = AppUtils.getInstance().loadBitmap(imagePath);
                break;
            }
            if (bitmap != null) {
                contentWidth = bitmap.getWidth();
                contentHeight = bitmap.getHeight();
                OpenGLUtils.loadBitmapTexture(GLES20.GL_TEXTURE0 + baseTextureUnit, bitmap);
                // The bitmap is recycled right after upload and can't be used again.
                bitmap.recycle();
            }
        }
        updateFit();
        updateBounds();
    }

	public int getColor() {
		return color;
	}

	public int getTag() {
		return this.tag;
	}
	public boolean hasImage() {
		return this.imagePath != null;
	}
}
