/*
 * Builds GLSL text that repeats the image in a 4x4 grid within one tile, even though the tile
 * counts stay 1x1, and passes every cell except the four corner cells through effect() when
 * enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat16 extends AbstractMirror {

    public Repeat16() {
        super(1,1);
        thumbnailName = "repeat16";
    }

    @Override
    public String getShaderCode() {
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n" : "");
        }
        // fract(coord*4) restarts at each quarter, so s=0.3 gives 1.2 and then 0.2; the
        // coordX/coordY form uses mod 0.25 instead, so its cells sample only 0 to 0.25.
        return "vec2 nCoord=fract(textureCoordinate*4.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
