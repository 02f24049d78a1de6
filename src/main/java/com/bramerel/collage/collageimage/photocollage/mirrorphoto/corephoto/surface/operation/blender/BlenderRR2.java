/*
 * Blender that creates a square region using the larger of the two axis distances, so its edges
 * are straight. Full mode measures from the image centre: outside 0.35 it blurs, inside 0.25 it
 * shows a sample zoomed about the centre with the optional effect, and between them it blends.
 * Split mode measures from (splitV, splitV) and shifts both limits by blurV.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRR2 extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/rr2.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";
        if (fullMode) {
            // The inner sample doubles distances from the centre, so coordX 0.6 reads from 0.7. In
            // the band, absV 0.3 gives param = 0.5.
            code += "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                    " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                    " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; " + (effectEnabled ? "texel=effect(texel);" : "") + " }\n" +
                    " else{" +
                    "       float param= 1.0 - (absV-0.25)/0.1; " +
                    "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                    "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;"+ (effectEnabled ? "desTexel=effect(desTexel);" : "") +
                    "       texel= mix(srcTexel,desTexel,param); " + " }\n";
        } else {
            // With splitV 0.5 and blurV 0, a pixel at (0.8, 0.5) has absV 0.3 and blends half and
            // half.
            code += "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n" +
                    "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                    "else if(absV<0.25+blurV){texel=desTexel; }\n" +
                    "else{" +
                    "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                    "    texel= mix(srcTexel,desTexel,param); " +
                    "}\n";
        }

        return code;
    }
}
