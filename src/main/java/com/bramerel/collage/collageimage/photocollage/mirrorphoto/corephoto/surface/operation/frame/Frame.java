/*
 * Describes a frame overlay identified by a name. It derives asset paths for its thumbnail and its
 * texture, and it supplies a GLSL fragment that blends the frame texture over the current texel by
 * the frame's alpha. A non-empty overridePath takes the place of both derived paths.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

public class Frame implements IFrame {
    private String frameName;
    private String overridePath;
    public Frame(String frameName) {
        this.frameName = frameName;
    }
    @Override
    public String getName() {
        // The name is prefixed with f-, so frameName "gold" gives "f-gold".
        return "f-" + frameName;
    }

    @Override
    public String getIconPath() {
        if(overridePath != null && !overridePath.isEmpty())
            return overridePath;
        // For example, frameName "gold" gives thumbs/frames/gold.png.
        return "thumbs/frames/" + frameName + ".png";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getShaderCode() {
        // The fragment needs texel, textureCoordinate and the sampler inputImageTexture1 in the
        // enclosing shader; a frameAlpha of 1.0 shows the frame colour, and 0.0 keeps texel.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }

    @Override
    public String[] getOptions() {
        // The array has one entry, the texture path, which uses the textures folder rather than
        // the thumbs folder used by getIconPath.
        String[] pathArr = new String[1];
        if(overridePath != null && !overridePath.isEmpty())
            pathArr[0] = overridePath;
        else
            pathArr[0] = "textures/frames/" + frameName + ".png";
        return pathArr;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }
}
