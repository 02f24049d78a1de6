/*
 * Holds one size choice: an id, a name, a float width and height and an icon drawable resource,
 * with a selection flag. Width and height are stored separately exactly as given; nothing here
 * divides, checks or normalises them, so any proportion must be worked out by whoever reads them.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class CollageRatioItem implements DisplaybleItem {
    private int id;
    private String name;
    private float sizeWidth;
    private float sizeHeight;
    private int drawableIcon;
    private boolean isSelect;

    public CollageRatioItem(int id, String name, float sizeWidth, float sizeHeight, int drawableIcon) {
        this.id = id;
        this.name = name;
        this.sizeWidth = sizeWidth;
        this.sizeHeight = sizeHeight;
        this.drawableIcon = drawableIcon;

        // New items start unselected, and setSelect is the only way to change that.
        isSelect = false;
    }

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getSizeHeight() {
        return sizeHeight;
    }

    public float getSizeWidth() {
        return sizeWidth;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSizeHeight(float sizeHeight) {
        this.sizeHeight = sizeHeight;
    }

    public void setSizeWidth(float sizeWidth) {
        this.sizeWidth = sizeWidth;
    }

}
