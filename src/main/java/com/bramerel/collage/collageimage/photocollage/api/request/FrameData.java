/*
 * Groups a category's name, image, color code and JSON array in one object whose fields the
 * constructor sets once and which stay publicly mutable.
 */
package com.bramerel.collage.collageimage.photocollage.api.request;

import org.json.JSONArray;

public class FrameData {
    public String categoryName;
    public String categoryImage;
    public String categoryColorCode;
    public JSONArray categoryJsonList;

    public FrameData(String categoryName, String categoryImage, String categoryColorCode, JSONArray jsonArray) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        // Keeps the caller's JSONArray reference, so later edits to that array show up here.
        this.categoryJsonList = jsonArray;
    }


}
