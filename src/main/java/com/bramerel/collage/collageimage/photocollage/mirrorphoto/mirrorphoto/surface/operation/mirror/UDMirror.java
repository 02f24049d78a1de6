/*
 * Gives shader code that reflects the upper half into the lower one; with effectEnabled set, the
 * lower half is recoloured.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class UDMirror extends AbstractMirror {

    /**
     * Two tiles stacked vertically; the lower half reflects the upper one (t 0.8 reads 0.2).
     */
    public UDMirror() {
        super(2,1);
        thumbnailName = "udmirror";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordX follows the view's t, so it is the coordinate that is
        // reflected.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        }
        // 1 - t reflects about 0.5, so the halves meet without a jump: t 0.51 reads 0.49.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
