/*
 * Blender that flips the right part of the image vertically and cross-fades it with the left. It
 * has no fullMode check, so both modes emit the same code.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderUlDr extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/uldr.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";

        // For s above 0.6 it reads s - 0.2 at 1.0 - t, so the right side appears vertically
        // flipped. Example: s = 0.45 gives param = 0.25.
        code += "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"+ (effectEnabled ? " texel=effect(texel);" : "")+ " }\n" +
                "else{"+
                "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" +
                (effectEnabled ? "t2=effect(t2);" : "")+
                "float param= (s-0.4)/0.2; " +
                "texel= mix(t1,t2,param); "+
                "}\n";
        return code;
    }
}
