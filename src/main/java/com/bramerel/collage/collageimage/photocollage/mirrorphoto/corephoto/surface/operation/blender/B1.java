/*
 * Blender that contributes no shader code, leaving the texel untouched.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class B1 extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/original.png";
    }

    @Override
    public String getShaderCode() {
        // An empty string rather than null, so it can be concatenated into the shader.
        return "";
    }
}
