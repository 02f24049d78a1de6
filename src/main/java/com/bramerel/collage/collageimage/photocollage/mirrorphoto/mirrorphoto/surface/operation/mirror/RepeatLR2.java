/*
 * Gives shader code that shows the window's left part in both halves; with effectEnabled set, the
 * right half is recoloured.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatLR2 extends AbstractMirror {

    /**
     * Two unreflected copies side by side (s 0.7 reads 0.2).
     */
    public RepeatLR2() {
        super(1,2);
        thumbnailName = "repeatlr2";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordY follows the view's s, so it is the coordinate split at 0.5.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        }
        // Subtracting 0.5 instead of reflecting keeps the same direction in both halves: s 0.5
        // reads 0.5, but s 0.51 jumps back to 0.01.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=s-0.5;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
