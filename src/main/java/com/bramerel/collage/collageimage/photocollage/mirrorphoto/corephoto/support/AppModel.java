/*
 * Plain value holder: the four strings are set once in the constructor and only read back
 * afterwards, since there are no setters.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

/**
 * An app shown on the promotion list: name, description, icon file name and package.
 */
public class AppModel {
    private String name;
    private String description;
    private String iconName;
    /**
     * No field is checked, so any of them is null if it was passed as null.
     */
    private String packageName;

    public AppModel(String name, String description, String iconName, String packageName) {
        this.name = name;
        this.description = description;
        this.iconName = iconName;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPackageName() {
        return packageName;
    }
}
