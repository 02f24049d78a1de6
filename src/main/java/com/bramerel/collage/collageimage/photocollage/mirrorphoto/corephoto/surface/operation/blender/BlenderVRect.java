/*
 * Full-mode-only blender that blurs the left and right bands and keeps the central band sharp,
 * applying the effect there if enabled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderVRect extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/vrect.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";
        if (fullMode) {
            // Outside full mode this returns an empty fragment. Example: s = 0.1 gives absV = 0.4
            // > 0.3, so that pixel is blurred.
            code += "float absV= abs(textureCoordinate.s-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" + (effectEnabled ? "texel=effect(texel);" : "") +  " }\n";
        }
        return code;
    }
}
