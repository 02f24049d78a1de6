/*
 * Blender that does the same as the left/right repeat along the other axis. Full mode shifts
 * samples by 0.2 across s and cross-fades between s 0.4 and 0.6. Split mode fades from srcTexel to
 * desTexel over t within splitV ± blurV.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatUD2 extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/ud2.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";
        if (fullMode) {
            // Example: s = 0.55 gives param = 0.75, mostly the s - 0.2 sample, which carries the
            // effect if enabled.
            code += "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                    "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;"+
                    (effectEnabled ? " texel=effect(texel);" : "")+ " }\n" +
                    "else{"+
                    "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;" +
                    (effectEnabled ? "t2=effect(t2);" : "")+
                    "float param= (s-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); "+
                    "}\n";
        } else {
            // As in the other split case, blurV 0 makes the middle range empty, so the division
            // never runs.
            code += "if(t<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(t< (splitV+blurV)){\n " +
                    "\tfloat param= (t-splitV+blurV)/(2.0*blurV);\n" +
                    " \ttexel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}";
        }
        return code;
    }
}
