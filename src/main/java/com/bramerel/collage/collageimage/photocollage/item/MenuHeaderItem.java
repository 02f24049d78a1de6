/*
 * Marks a header row in a menu list, holding only its title.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class MenuHeaderItem implements DisplaybleItem {
    private String title;

    public MenuHeaderItem(String title) {
        this.title = title;
    }
}
