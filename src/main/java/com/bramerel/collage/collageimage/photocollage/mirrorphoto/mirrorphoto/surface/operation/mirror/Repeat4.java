/*
 * Builds GLSL text that repeats the image in a 2x2 grid within one tile, passing the two cells
 * where exactly one coordinate exceeds 0.5 through effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat4 extends AbstractMirror {

    public Repeat4() {
        super(1,1);
        thumbnailName = "repeat4";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        }
        // fract(coord*2) restarts at the half, so s=0.7 gives 1.4 and then 0.4; the coordX/coordY
        // form subtracts 0.5 instead, so its cells sample 0 to 0.5.
        return "vec2 nCoord=fract(textureCoordinate*2.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
