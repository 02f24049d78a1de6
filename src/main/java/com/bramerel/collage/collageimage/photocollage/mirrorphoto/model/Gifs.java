/*
 * Gson-mapped model holding a default URL, a name and a list of image strings; the JSON keys
 * "default" and "images" fill defaultUrl and imageArray, while name maps by its field name.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Gifs {


    public String getDefaultUrl() {
        return defaultUrl;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public String getName() {
        return name;
    }

    @SerializedName("default")
    public String defaultUrl;

    @SerializedName("images")
    public ArrayList<String> imageArray;

    public String name;

    public Gifs(String defaultUrl, String name, ArrayList<String> lists) {
    this.defaultUrl = defaultUrl;
    this.name = name;
    this.imageArray = lists;

    }
}
