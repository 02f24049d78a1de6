/*
 * Builds GLSL text that samples the tile once with no folding and always applies effect(),
 * whatever effectEnabled holds.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class M1 extends AbstractMirror {

    public M1() {
        super(1,1);
        thumbnailName = "m1";
    }

    @Override
    public String getShaderCode() {
        // The coordX/coordY form samples those values directly, without sX, sY, fW or fH.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    "texel=effect(texel);\n";
        }
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                "texel=effect(texel);\n";
    }

    @Override
    public String getDescription() {
        return null;
    }
}
