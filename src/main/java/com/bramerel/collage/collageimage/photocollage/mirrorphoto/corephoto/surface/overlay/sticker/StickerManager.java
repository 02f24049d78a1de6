/*
 * Adds stickers by path, each one becoming a StickerOverlay on the shared texture unit.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OverlayManager;

/**
 * The stickers of an editor.
 */
public class StickerManager extends OverlayManager {

    public StickerManager(int textureUnit, Context context) {
        super(textureUnit, context);
    }

    public void add(String path) {
        // width and height are those of the last setup call, or 0 before it.
        addOverlay(new StickerOverlay(path, textureUnit, width, height));
    }
}
