/*
 * Holds the values for one menu entry, all set once in the constructor. The name, thumbnail path
 * and order come from those values, and the remaining operation getters return fixed null or zero.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

public class Menu implements IMenu {
    private String menuName;
    private String thumbPath;
    private String iconPath;
    private int order;

    public Menu(String menuName, String thumbPath, String iconPath, int order) {
        this.menuName = menuName;
        this.thumbPath = thumbPath;
        this.order = order;
        this.iconPath = iconPath;
    }

    @Override
    public String getName() {
        return menuName;
    }

    @Override
    public String getIconPath() {
        // Returns the thumbPath constructor argument, not the iconPath argument.
        return thumbPath;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getOptions() {
        return null;
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public int getOrder() {
        // The order is returned exactly as it was given; no range or uniqueness is checked here.
        return order;
    }
}
