/*
 * Builds GLSL text for a two-row layout that reflects the image across the tile's middle along t,
 * with the t>0.5 half passed through effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class DUMirror extends AbstractMirror{

    public DUMirror() {
        super(2,1);
        thumbnailName = "dumirror";
    }

    @Override
    public String getShaderCode() {
        // The coordX/coordY form folds s instead and samples without sX, sY, fW or fH.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        }
        // t becomes its distance from 0.5, so 0.7 and 0.3 both sample 0.2 and the two halves meet
        // mirrored at the centre.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}\n" +
                "else{t=0.5-t;} \n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
