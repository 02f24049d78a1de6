/*
 * Builds GLSL text for a two-column layout where the right half reflects the left across s=0.5,
 * with the right half passed through effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LRMirror extends AbstractMirror {

    public LRMirror() {
        super(1,2);
        thumbnailName = "lrmirror";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        }
        // s=0.8 becomes 0.2, so each column samples s from 0 to 0.5; with useCoords the same fold
        // applies to coordY instead.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=1.0-s;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
