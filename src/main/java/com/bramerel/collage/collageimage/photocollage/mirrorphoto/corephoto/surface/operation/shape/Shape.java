/*
 * Describes a shape mask, where a mask texture on a given unit decides for each pixel whether the
 * photo or the pattern shows. getShaderCode emits GLSL that reads the mask's red channel. When
 * inverted is true, the photo is restored where the mask is bright. When it is false, the pattern
 * is first blended with the photo by splitV, then the photo shows where the mask is dark. The icon
 * and option paths are built from shapeName and index.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape {
    private String maskName;
    private int index;
    private String shapeName;
    private int textureUnit;
    private boolean inverted;
    public Shape(String shapeName, String maskName, int index, int textureUnit, boolean inverted) {
        this.index = index;
        this.maskName = maskName;
        this.shapeName = shapeName;
        this.textureUnit = textureUnit;
        this.inverted = inverted;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getType() {
        return textureUnit;
    }

    @Override
    public String getShaderCode() {
        // The sampler name is built from the unit, so unit 4 gives inputImageTexture4.
        String tag = "inputImageTexture" + String.valueOf(textureUnit);
        if(inverted){
            // Inverted: a red value above 0.5 takes the photo at (coordX, coordY), and otherwise
            // texel is left as it was.
            return "channelR=texture2D(" + tag + ", textureCoordinate).r;" +
                    "if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        }else{
            // Not inverted: with splitV 0.25, patternTexel becomes 0.25 * pattern + 0.75 * texel,
            // and that mix shows wherever channelR is 0.5 or more.
            return "channelR=texture2D(" + tag + ", textureCoordinate).r;\n" +
                    "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n" +
                    "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
        }
    }

    @Override
    public String getIconPath() {
        // shapeName and index are joined directly, so "heart" and 2 give thumbs/shapes/heart2.jpg.
        return "thumbs/shapes/" + shapeName + index + ".jpg";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String[] getOptions() {
        return new String[]{
                "thumbs/shapes/" + shapeName + index + ".jpg"
        };
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }
}
