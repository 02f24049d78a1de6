/*
 * Pairs two strings for one frame, a full image and a preview, with plain getters and setters.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class FrameItem implements DisplaybleItem{
    /**
     * Either may be null; nothing here validates them.
     */
    private String full_image, preview;

    public FrameItem(String full_image, String preview) {
        this.full_image = full_image;
        this.preview = preview;
    }

    public String getFull_image() {
        return full_image;
    }

    public String getPreview() {
        return preview;
    }

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
