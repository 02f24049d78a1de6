/*
 * Gives shader code that shows the window's upper part in both halves; with effectEnabled set, the
 * lower half is recoloured.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatUD2 extends AbstractMirror {

    /**
     * Two unreflected copies stacked vertically (t 0.7 reads 0.2).
     */
    public RepeatUD2() {
        super(2,1);
        thumbnailName = "repeatud2";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordX follows the view's t, so it is the coordinate split at 0.5.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        }
        // Subtracting 0.5 keeps the same direction in both halves: t 0.5 reads 0.5, but t 0.51
        // reads 0.01.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
