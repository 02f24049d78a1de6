/*
 * Gives shader code that repeats the window in four columns and, with effectEnabled set, recolours
 * the odd-indexed ones.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatH4 extends AbstractMirror {

    /**
     * Four unreflected columns; the effect marks every second one.
     */
    public RepeatH4() {
        super(1,4);
        thumbnailName = "repeath4";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordY follows the view's s, so it carries both the wrap and the
        // test.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(mod(floor(coordY*4.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        }
        // s 0.3 wraps to 0.05, and floor(1.2) = 1 is odd, so the second column is recoloured; the
        // fourth, with index 3, is too.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "s=mod(s,0.25);\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(mod(floor(textureCoordinate.s*4.0),2.0)>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
