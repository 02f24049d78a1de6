/*
 * Names one entry with a type string and a drawable resource id.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class HomeItem implements DisplaybleItem {
    private String name;
    private String type;
    private int imageStatic;

    /**
     * imageResourceId is stored in imageStatic.
     */
    public HomeItem(String name, String type, int imageResourceId) {
        this.name = name;
        this.imageStatic = imageResourceId;
        this.type = type;
    }

    /**
     * With no type given, the name doubles as the type, so new HomeItem("Grid", id) reports "Grid"
     * from both getName and getType.
     */
    public HomeItem(String name, int imageResourceId) {
        this.name = name;
        this.imageStatic = imageResourceId;
        this.type = name;
    }

    public int getImageStatic() {
        return imageStatic;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setImageStatic(int imageStatic) {
        this.imageStatic = imageStatic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

}
