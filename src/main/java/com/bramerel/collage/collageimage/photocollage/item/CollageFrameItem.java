/*
 * Holds the data for one frame-list entry: an id, a name, a type, an asset icon, and whether it is
 * selected. The id is fixed at construction, and only the selection flag can change later.
 */
package com.bramerel.collage.collageimage.photocollage.item;

/**
 * A frame in the editor's frame list; type 2 is the "Download" entry.
 */
public class CollageFrameItem implements DisplaybleItem {
    private int id;
    private String name;
    private int type;
    private String assetIcon;
    /**
     * Starts false and is changed only through setSelect. The name field has no getter.
     */
    private boolean isSelect;

    public CollageFrameItem(int id, String name, int type, String assetIcon) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.assetIcon = assetIcon;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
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
