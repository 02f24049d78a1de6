/*
 * Describes one selectable image operation: display name, icon, options, type number, category and
 * the GLSL fragment that the shader build uses.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public interface IOperation {
    String getName();
    String getDescription();
    String getIconPath();
    Bitmap getIcon();
    String[] getOptions();
    int getType();
    String getShaderCode();
    String getCategory();
}
