/*
 * Loads a sticker picture and copies it onto a background colour, which gives BitmapOverlay its
 * texture bitmap.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.BitmapOverlay;

import java.io.File;

/**
 * A sticker picture (a file, or an asset path) drawn over a background colour.
 */
public class StickerOverlay extends BitmapOverlay {
    private int backgroundColor = Color.TRANSPARENT;

    public StickerOverlay(String path, int textureUnit, int viewWidth, int viewHeight) {
        super(path, textureUnit, viewWidth, viewHeight);
    }

    @Override
    protected Bitmap createBitmap() {
        if (imagePath == null) {
            return null;
        }
        // An existing file is decoded directly; any other path goes to the AppUtils loader. A
        // failed load returns null and leaves the texture as it was.
        Bitmap picture = new File(imagePath).isFile() ? BitmapFactory.decodeFile(imagePath)
                : AppUtils.getInstance().loadBitmap(imagePath);
        if (picture == null) {
            return null;
        }
        // A fresh ARGB_8888 bitmap lets the background be painted first, with the picture's
        // transparency kept over it.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(picture, 0, 0, null);
        picture.recycle();
        return bitmap;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // The size does not change, so invalidating is enough and no re-measure is needed.
        invalidate();
    }
}
