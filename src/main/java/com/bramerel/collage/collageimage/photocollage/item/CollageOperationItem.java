/*
 * Describes one editing action shown as a row: a label, a string type and a drawable icon
 * resource, with a selection flag. CollageOperationDelegate shows the icon, marks it selected and
 * recolours the label from that flag, and hands the item to its listener on a tap.
 */
package com.bramerel.collage.collageimage.photocollage.item;

@SuppressWarnings("ALL")
public class CollageOperationItem implements DisplaybleItem {
    private String name;
    private String type;
    private int drawableIcon;
    private boolean isSelect;

    public CollageOperationItem(String name, String type, int drawableIcon) {
        this.name = name;
        this.type = type;
        this.drawableIcon = drawableIcon;

        // Unselected unless the four-argument constructor is used.
        isSelect = false;
    }

    public CollageOperationItem(String name, String type, int drawableIcon, boolean isSelect) {
        this.name = name;
        this.type = type;
        this.drawableIcon = drawableIcon;
        this.isSelect = isSelect;
    }

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String type) {
        this.type = type;
    }
}
