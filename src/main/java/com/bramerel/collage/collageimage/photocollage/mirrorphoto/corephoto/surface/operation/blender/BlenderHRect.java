/*
 * Full-mode-only blender that blurs the top and bottom bands and keeps the middle band sharp, with
 * the effect applied there if enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderHRect extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/hrect.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";
        // Outside full mode this returns an empty fragment. Example: t = 0.9 gives absV = 0.4 >
        // 0.3, so that pixel is blurred.
        if (fullMode) {
            code += "float absV= abs(textureCoordinate.t-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" + (effectEnabled ? "texel=effect(texel);" : "") + " }\n";
        }
        return code;
    }
}
