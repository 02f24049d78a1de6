/*
 * Describes a tiling pattern identified by a numeric id and bound to one texture unit. The
 * thumbnail path is built from the id, and a GLSL line picks either a solid patternColor or a
 * tiled sample from the sampler named after the unit.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

public class Pattern implements IPattern {
    private int patternId;
    private int textureUnit;

    public Pattern(int patternId, int textureUnit) {
        this.patternId = patternId;
        this.textureUnit = textureUnit;
    }

    @Override
    public String getName() {
        return "P-" + patternId;
    }

    @Override
    public int getType() {
        // getType reports the texture unit here, not a category.
        return textureUnit;
    }

    @Override
    public String getShaderCode() {
        // fract(textureCoordinate*4.0) tiles the texture four times per axis, so coordinate 0.3
        // samples at fract(1.2) = 0.2. Unit 3 gives the sampler inputImageTexture3, and the
        // enclosing shader must declare that sampler, isColor, patternColor and patternTexel.
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture" + textureUnit + ", fract(textureCoordinate*4.0)).rgb;}\n";
    }

    @Override
    public String getIconPath() {
        return "thumbs/patterns/" + patternId + ".jpg";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String[] getOptions() {
        return new String[]{
                "thumbs/patterns/" + patternId + ".jpg"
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
