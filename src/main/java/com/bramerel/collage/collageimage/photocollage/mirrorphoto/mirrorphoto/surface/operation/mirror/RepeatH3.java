/*
 * Gives shader code that repeats the window in columns; with effectEnabled set, only the middle
 * column is recoloured.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatH3 extends AbstractMirror {

    /**
     * Three unreflected columns; the effect marks the middle one.
     */
    public RepeatH3() {
        super(1,3);
        thumbnailName = "repeath3";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordY follows the view's s, so it is the coordinate that is wrapped
        // and tested.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "t=mod(t,1.0/3.0);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(coordY>1.0/3.0&&coordY<2.0/3.0){texel=effect(texel);}\n" : "");
        }
        // s wraps every third without rescaling, so s 0.5 reads sX + 0.167fW. Edges at exactly 1/3
        // or 2/3 are not recoloured, because the test is strict.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "s=mod(s,1.0/3.0);\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.s>1.0/3.0&&textureCoordinate.s<2.0/3.0){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
