/*
 * Blender that cross-fades the source and destination texels by splitV in split mode and adds
 * nothing in full mode.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderMerge extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/merge.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";
        if (fullMode) {

        } else {
            // splitV 0 gives pure srcTexel and 1 gives pure desTexel.
            code += "texel= mix(srcTexel, desTexel, splitV);\n";
        }
        return code;
    }
}
