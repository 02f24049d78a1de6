/*
 * Blender that mirrors the lower part of the image horizontally and cross-fades it with the upper
 * part. It ignores fullMode, so both modes get the same code.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderLuRd extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/lurd.png";
    }

    @Override
    public String getShaderCode() {
        // For t below 0.4 it samples 0.2 further along; above 0.6 it samples 0.2 back at 1.0 - s.
        // In between it mixes the two. Example: t = 0.5 gives param = 0.5, an even blend.
        String code =  "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"+
                    (effectEnabled ? " texel=effect(texel);" : "")+ " }\n" +
                "else{"+
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;" +
                (effectEnabled ? "t2=effect(t2);" : "")+
                "float param= (t-0.4)/0.2; " +
                "texel= mix(t1,t2,param); "+
                "}\n";
        return code;
    }
}
