/*
 * A plain holder, filled through setters, of one category's name, the link to its preview image
 * and its list of image links; the image list is stored and returned as the same reference.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.model.images;

import java.util.ArrayList;

/**
 * One content category from the server: its name, its preview image and its image links.
 */
public class BirthdayImages {
    private String defaultImage;
    private String name;
    private ArrayList<String> images;

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
