/*
 * Mutable holder for one category: a name, a category image string, and two lists of IOperation
 * objects, one for thumbnails and one for full images, reached through getters and setters.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.model;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.ArrayList;

public class ShapeSticker {


    /**
     * Both lists start empty rather than null, so callers can add to them or iterate before any
     * setter runs; the setters replace the list reference instead of copying it.
     */
    public ArrayList<IOperation> arrayListThumbURLs = new ArrayList<>();
    public ArrayList<IOperation> arrayListFullImageArray = new ArrayList<>();

   public String categoryName = "";

    public ArrayList<IOperation> getArrayListFullImageArray() {
        return arrayListFullImageArray;
    }

    public ArrayList<IOperation> getArrayListThumbURLs() {
        return arrayListThumbURLs;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setArrayListFullImageArray(ArrayList<IOperation> arrayListFullImageArray) {
        this.arrayListFullImageArray = arrayListFullImageArray;
    }

    public void setArrayListThumbURLs(ArrayList<IOperation> arrayListThumbURLs) {
        this.arrayListThumbURLs = arrayListThumbURLs;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String categoryImage = "";


}
