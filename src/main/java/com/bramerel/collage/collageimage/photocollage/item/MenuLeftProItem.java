/*
 * One menu row: a title, an icon drawable resource and an int type.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class MenuLeftProItem implements DisplaybleItem {
    private String title;
    private int iconDrawable;
    private int type;

    /**
     * Type-only rows keep a null title and an icon of 0, so a binder must not assume text or an
     * image exists.
     */
    public MenuLeftProItem(int type) {
        this.type = type;
    }

    public MenuLeftProItem(String title, int iconDrawable, int type) {
        this.title = title;
        this.iconDrawable = iconDrawable;
        this.type = type;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
