/*
 * Loads an image as a collage piece drawn through the frame-buffer overlay base. The first time
 * scales are filled, the piece gets a random tilt, a random position and a size of a third of the
 * view width. The initialized flag makes that placement happen once, so later layout passes keep
 * where the piece landed. loadImage decodes the bitmap, records its size, uploads it and then runs
 * updateFit and updateBounds.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;

/**
 * Frame-buffer collage part that is placed once at a random position and
 * rotation, scaled to a third of the view width.
 */
public class PartFOverlay extends FBOOverlay {
	private boolean initialized;

	public PartFOverlay(String imagePath, int viewWidth, int viewHeight,
			int layerDepth) {
		super(imagePath, 0, viewWidth, viewHeight, layerDepth,2);
	}

	@Override
	protected void fillScale() {
		if (!initialized) {
			this.fitScaleX = this.contentWidth / viewWidth;
			this.fitScaleY = this.contentHeight / viewHeight;
			// Both axes use the width-based factor, so the aspect ratio is kept; a 720-wide image
			// in a 1080 view gets 360 / 720 = 0.5.
			this.userScaleX = viewWidth / 3.0f / this.contentWidth;
			this.userScaleY = viewWidth / 3.0f / this.contentWidth;
			this.rotation = (float)(Math.random() * 0.25 - 0.125);
			// The offset spans ±0.8 of half the view, for example ±432 in a 1080-wide view.
			positionX = (float)((Math.random() * 1.6 - 0.8) * viewWidth/2);
			positionY = (float)((Math.random() * 1.6 - 0.8) * viewHeight/2);
			initialized = true;
		}
	}
	@Override
    public void loadImage() {
        Bitmap bitmap = null;
        if (imagePath != null && !"".equals(imagePath)) {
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
                bitmap.recycle();
            }
        }
        updateFit();
        updateBounds();
    }
}
