/*
 * Builds GLSL text that splits the tile into four quadrants, each a reflection of the image across
 * the centre lines, and passes the two quadrants where exactly one coordinate exceeds 0.5 through
 * effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R41 extends AbstractMirror {

    public R41() {
        super(1,1);
        thumbnailName = "r41";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
        // Values past 0.5 fold back toward 0.5 and are then doubled to refill 0 to 1: s=0.75
        // becomes 0.25, then 0.5, the same result as s=0.25.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t;}\n" +
                "if(s>0.5){s=1.0-s;}\n" +
                " s=s*2.0; t=t*2.0;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }

}
