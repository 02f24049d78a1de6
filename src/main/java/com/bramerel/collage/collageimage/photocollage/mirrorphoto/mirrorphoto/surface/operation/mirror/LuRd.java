/*
 * Builds GLSL text for a two-column layout whose right half is the left half turned 180 degrees,
 * passed through effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LuRd extends AbstractMirror {

    public LuRd() {
        super(1,2);
        thumbnailName = "lurd";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        }
        // Both coordinates flip on the right, so (0.8, 0.1) samples (0.2, 0.9); with useCoords the
        // test is made on t, but both coordinates still flip.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
