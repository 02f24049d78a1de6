/*
 * Builds GLSL text for four mirrored quadrants that meet with the image's 0,0 corner at the tile
 * centre; the quadrants where exactly one coordinate exceeds 0.5 get effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R42 extends AbstractMirror {

    public R42() {
        super(1,1);
        thumbnailName = "r42";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
        // Each coordinate becomes its distance from 0.5, doubled: 0.5 maps to 0, both edges map to
        // 1, and 0.75 and 0.25 both map to 0.5.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                " s=s*2.0; t=t*2.0;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
