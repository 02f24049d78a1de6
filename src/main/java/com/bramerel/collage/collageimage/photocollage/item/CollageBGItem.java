/*
 * Data for one background choice in a list: an id, a name, a numeric type and two drawable
 * resource ids, a thumbnail and a full-size one, plus a selection flag. CollageBGDelegate draws
 * the thumbnail and highlights the row while the flag is set. After construction the flag changes
 * only through setSelect.
 */
package com.bramerel.collage.collageimage.photocollage.item;

@SuppressWarnings("ALL")
public class CollageBGItem implements DisplaybleItem {
    private int id;
    private String name;
    private int type;
    private int drawableThumb;
    private int drawableFull;
    private boolean isSelect;

    public CollageBGItem(int id, String name, int type, int drawableThumb, int drawableFull) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.drawableThumb = drawableThumb;
        this.drawableFull = drawableFull;

        // Every new item starts unselected.
        isSelect = false;
    }

    public int getDrawableFull() {
        return drawableFull;
    }

    public int getDrawableThumb() {
        return drawableThumb;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDrawableFull(int drawableFull) {
        this.drawableFull = drawableFull;
    }

    public void setDrawableThumb(int drawableThumb) {
        this.drawableThumb = drawableThumb;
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

    public void setType(int type) {
        this.type = type;
    }
}
