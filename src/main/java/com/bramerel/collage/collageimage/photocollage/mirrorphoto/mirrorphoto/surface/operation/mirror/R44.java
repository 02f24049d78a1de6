/*
 * Builds GLSL text for four mirrored quadrants, passing those where exactly one coordinate exceeds
 * 0.5 through effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R44 extends AbstractMirror {

    public R44() {
        super(1,1);
        thumbnailName = "r44";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
        // s uses its distance from the centre, so s=0.5 samples 0 and both edges sample 1. t folds
        // as 1-t past 0.5, so t=0 and t=1 sample 0 and t=0.5 samples 1, which is R43's pattern
        // with the axes swapped.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t;}\n" +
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
