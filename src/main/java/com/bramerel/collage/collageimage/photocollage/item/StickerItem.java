/*
 * Describes one sticker category: a name, an image string, a colour code string and a JSONArray of
 * entries, plus two flags, one for selection and one for whether an icon is shown. The JSONArray
 * is held by reference, so edits made to it after construction or through getCategoryJsonList
 * change what this item holds.
 */
package com.bramerel.collage.collageimage.photocollage.item;

import org.json.JSONArray;

public class StickerItem implements DisplaybleItem {
    private String categoryName;
    private String categoryImage;
    private String categoryColorCode;
    private JSONArray categoryJsonList;
    private boolean isSelected;
    private boolean isShowIcon;

    /**
     * The caller picks the initial selection; the icon flag takes no argument.
     */
    public StickerItem(String categoryName, String categoryImage, String categoryColorCode, JSONArray categoryJsonList, boolean isSelected) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        this.categoryJsonList = categoryJsonList;
        this.isSelected = isSelected;

        // Icon display is always off for a new item until setShowIcon(true) is called.
        isShowIcon = false;
    }

    public String getCategoryColorCode() {
        return categoryColorCode;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public JSONArray getCategoryJsonList() {
        return categoryJsonList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setCategoryColorCode(String categoryColorCode) {
        this.categoryColorCode = categoryColorCode;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryJsonList(JSONArray categoryJsonList) {
        this.categoryJsonList = categoryJsonList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }
}
