/*
 * Holds the paths for one sticker entry. getIconPath and the one-element getOptions array give the
 * thumbnail path, and getDescription returns the full sticker image path. The remaining getters
 * return fixed null or zero.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker {
    private String stickerId;
    private String thumbPath;
    private String stickerPath;
    private String stickerKey;

    public Sticker(String stickerId, String stickerKey, String thumbPath, String stickerPath, int stType) {
        this.stickerKey = stickerKey;
        this.stickerId = stickerId;
        this.thumbPath = thumbPath;
        this.stickerPath = stickerPath;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getIconPath() {
        return thumbPath;
    }

    /**
     * The description slot carries stickerPath, so callers that need the full-size image read it
     * from here.
     */
    @Override
    public String getDescription() {
        return stickerPath;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getOptions() {
        // The only option is the thumbnail path, not stickerPath.
        return new String[]{
                thumbPath
        };
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }
}
