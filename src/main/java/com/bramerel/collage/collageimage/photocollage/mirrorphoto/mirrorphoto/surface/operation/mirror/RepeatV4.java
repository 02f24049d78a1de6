/*
 * Gives shader code that repeats the window in four rows and, with effectEnabled set, recolours
 * the odd-indexed ones.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RepeatV4 extends AbstractMirror {

    /**
     * Four unreflected rows; the effect marks every second one.
     */
    public RepeatV4() {
        super(4,1);
        thumbnailName = "repeatv4";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordX follows the view's t, so it carries both the wrap and the
        // test.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(mod(floor(coordX*4.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        }
        // t 0.6 wraps to 0.1, and floor(2.4) = 2 is even, so the third row keeps its colour while
        // the second and fourth are recoloured.
        return "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "t=mod(t,0.25);\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(mod(floor(textureCoordinate.t*4.0),2.0)>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
