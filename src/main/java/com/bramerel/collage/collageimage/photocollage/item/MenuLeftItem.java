/*
 * Describes one side-menu row: a title, an icon drawable id and an int type code. All three are
 * set once in the constructor and are only read after that.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class MenuLeftItem implements DisplaybleItem {
    private String title;
    private int iconDrawable;
    private int type;

    public MenuLeftItem(String title, int iconDrawable, int type) {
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
}
