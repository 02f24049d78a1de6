/*
 * Holds one grid entry for the editor's list. The grid number and the icon name are fixed when it
 * is built, and only the selection flag changes later.
 */
package com.bramerel.collage.collageimage.photocollage.item;

/**
 * A grid layout in the editor's grid list. position is the grid number; assetIcon names the
 * selected icon ("_on"), the plain icon is the same name without "_on".
 */
public class CollageGridItem implements DisplaybleItem {
    private int position;
    private String assetIcon;
    /**
     * False until setSelect is called; the icon name to draw follows from this flag.
     */
    private boolean isSelect;

    public CollageGridItem(int position, String assetIcon) {
        this.position = position;
        this.assetIcon = assetIcon;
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
