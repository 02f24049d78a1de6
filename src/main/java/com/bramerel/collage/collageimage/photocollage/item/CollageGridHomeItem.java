/*
 * Holds one layout choice for the home screen's grid list. The photo count, the grid number and
 * the icon asset name are fixed when it is built. The selection flag is the only value that
 * changes.
 */
package com.bramerel.collage.collageimage.photocollage.item;

/**
 * A grid layout on the layout-choice screen: number is how many photos it takes, position its
 * grid number.
 */
public class CollageGridHomeItem implements DisplaybleItem {
    private int number;
    private int position;
    private String assetIcon;
    /**
     * Starts false; the list that shows the item turns it on and off through setSelect.
     */
    private boolean isSelect;

    public CollageGridHomeItem(int number, int position, String assetIcon) {
        this.number = number;
        this.position = position;
        this.assetIcon = assetIcon;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() {
        return position;
    }

    public String getAssetIcon() {
        return assetIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
