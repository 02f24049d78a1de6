/*
 * Blender that creates a circular region: an inner disc shows a second sample and an outer ring
 * blends between the two. Full mode works around the image centre, zooming the inner disc,
 * blurring the outside and optionally applying the effect. Split mode centres the circle on
 * (splitV, splitV) and grows it by blurV.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRC2 extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/rc2.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";
        if (fullMode) {
            // Inner coordinates are scaled by 1.43 about the centre, so coordX 0.8 reads from 0.3
            // * 1.43 + 0.5 ≈ 0.929. In the ring, radius 0.3 gives param = 1 - 0.05/0.1 = 0.5.
            code += " float radius=length(textureCoordinate-0.5);\n" +
                    " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                    "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; "+ (effectEnabled ? "texel=effect(texel);" : "")+ " }\n" +
                    "else {" +
                    "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; " +
                    "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;"+ (effectEnabled ? "desTexel=effect(desTexel);" : "")+
                    "       float param= 1.0 - (radius-0.25)/0.1; " +
                    "       texel= mix(srcTexel,desTexel,param); "+
                    "}\n";
        } else {
            // Subtracting the float splitV from the vec2 moves both axes, and blurV widens both
            // thresholds. With blurV 0.1, radius 0.4 gives param = 1 - 0.05/0.1 = 0.5.
            code += " float radius=length(textureCoordinate-splitV);\n" +
                    " if(radius>0.35+blurV){texel = srcTexel; }\n" +
                    "else if(radius<0.25+blurV){texel = desTexel;  }\n" +
                    "else {" +
                    "       float param= 1.0 - (radius-0.25-blurV)/0.1; " +
                    "       texel= mix(srcTexel,desTexel,param); "+
                    "}\n";
        }
        return code;
    }
}
