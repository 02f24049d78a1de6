/*
 * A sticker whose content is a single ImageView, so a bitmap set here shows inside the sticker's
 * border.
 */
package com.bramerel.collage.collageimage.photocollage.blendereffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker showing one bitmap.
 */
public class StickerImageView extends StickerView {

    private ImageView imageView;

    public StickerImageView(Context context) {
        // The ImageView is created first and passed through, so the same view becomes the sticker
        // content in super and the field that setImageBitmap uses.
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView imageView) {
        super(context, imageView);
        this.imageView = imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
