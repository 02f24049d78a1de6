/*
 * Groups a named set of image strings with a default one and a selection flag. The list passed to
 * the constructor is kept as the same object and returned as is by getImageArray, so changes made
 * through either reference show up in the item.
 */
package com.bramerel.collage.collageimage.photocollage.item;

import java.util.ArrayList;

public class GiftPhotoItem implements DisplaybleItem {
    private String defaultUrl;
    private String name;
    /**
     * This empty list is always replaced by the constructor argument, which may be null.
     */
    private ArrayList<String> imageArray = new ArrayList<>();
    private boolean isSelected;

    /**
     * Leaves isSelected at its default, false.
     */
    public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray) {
        this.defaultUrl = defaultUrl;
        this.name = name;
        this.imageArray = imageArray;
    }

    public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray, boolean isSelected) {
        this.defaultUrl = defaultUrl;
        this.name = name;
        this.imageArray = imageArray;
        this.isSelected = isSelected;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setImageArray(ArrayList<String> imageArray) {
        this.imageArray = imageArray;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
