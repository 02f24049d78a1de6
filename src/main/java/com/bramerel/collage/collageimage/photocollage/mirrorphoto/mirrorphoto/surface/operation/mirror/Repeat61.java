/*
 * Builds GLSL text for a layout of three rows and two columns that repeats the image by wrapping
 * coordinates, with one column passed through effect() when enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat61 extends AbstractMirror {

    public Repeat61() {
        super(3,2);
        thumbnailName = "repeat61";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "t=mod(t,0.33);\n" +
                    "s=mod(s,0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n" +
                    (effectEnabled ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        }
        // Coordinates wrap without rescaling, so t=0.5 samples 0.17 and s=0.7 samples 0.2; the
        // coordX/coordY form doubles the wrapped values before sampling.
        return "float s= textureCoordinate.x;\n" +
                "float t= textureCoordinate.y;\n" +
                "t=mod(t,0.33);\n" +
                "s=mod(s,0.5);\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.s<0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
