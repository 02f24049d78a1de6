/*
 * Builds a GLSL fragment that mirrors the source into two tiles by reflecting samples past the
 * halfway mark through the centre, with the optional effect on the reflected tile only. One branch
 * uses coordX/coordY and the other uses textureCoordinate.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class UlDr extends AbstractMirror {

    /**
     * Two tiles stacked vertically; the lower half is a point reflection of the upper one.
     */
    public UlDr() {
        super(2,1);
        thumbnailName = "uldr";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        }
        // Example: textureCoordinate (0.3, 0.8) has t>0.5, so t becomes 0.2 and s becomes 0.7,
        // sampled at (sX+0.7*fW, sY+0.2*fH). The effect test reads textureCoordinate.t because t
        // has been rewritten.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
