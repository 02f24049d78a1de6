/*
 * Gives shader code that repeats the window in rows; with effectEnabled set, only the middle row
 * is recoloured.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatV3 extends AbstractMirror {

    /**
     * Three unreflected rows; the effect marks the middle one.
     */
    public RepeatV3() {
        super(3,1);
        thumbnailName = "repeatv3";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordX follows the view's t, so it is the coordinate that is wrapped
        // and tested.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,1.0/3.0);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordX>1.0/3.0&&coordX<2.0/3.0){texel=effect(texel);}\n" : "");
        }
        // t wraps every third without rescaling, so t 0.5 reads sY + 0.167fH. Rows exactly at 1/3
        // or 2/3 are not recoloured, because the test is strict.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "t=mod(t,1.0/3.0);\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.t>1.0/3.0&&textureCoordinate.t<2.0/3.0){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
