/*
 * Gives the shader code of a repeating tile layout; when effectEnabled is set, effect() recolours
 * the lower half.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat62 extends AbstractMirror {

    /**
     * Three columns by two rows of unreflected tiles, the twin of Repeat61 turned a quarter.
     */
    public Repeat62() {
        super(2,3);
        thumbnailName = "repeat62";
    }

    @Override
    public String getShaderCode() {
        // coordX and coordY already include the crop window, so no sX or fW offset is added here.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "t=mod(t,0.5);\n" +
                    "s=mod(s,0.333);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s*3.0,t*2.0)).rgb;\n" +
                    (effectEnabled ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        }
        // s wraps every 0.333 and t every 0.5 without rescaling, so each tile samples the start of
        // the window: s 0.5, t 0.7 reads sX + 0.167fW, sY + 0.2fH.
        return "float s= textureCoordinate.x;\n" +
                "float t= textureCoordinate.y;\n" +
                "t=mod(t,0.5);\n" +
                "s=mod(s,0.333);\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(textureCoordinate.y>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
