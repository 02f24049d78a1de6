/*
 * Builds GLSL text for a two-column layout whose halves reflect outward from s=0.5, with the right
 * half passed through effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RLMirror extends AbstractMirror {

    public RLMirror() {
        super(1,2);
        thumbnailName = "rlmirror";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        }
        // s becomes its distance from 0.5, so the centre samples 0 and both outer edges sample
        // 0.5, whereas in LRMirror the centre samples 0.5; with useCoords the fold moves to
        // coordY.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=s-0.5;}\n" +
                "else{s=0.5-s;}\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
