/*
 * Blender that repeats the image with a soft seam. In full mode it places content shifted by 0.2
 * above and below a band along t and cross-fades across that band, applying the effect to the
 * second copy. In split mode it moves from srcTexel to desTexel across s, fading over splitV ±
 * blurV.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatLR2 extends AbstractBlender {

    @Override
    public String getIconPath() {
        return "thumbs/blenders/lr2.png";
    }

    @Override
    public String getShaderCode() {
        String code = "";
        if (fullMode) {
            // Example: t = 0.45 gives param = 0.25, mostly the t + 0.2 sample.
            code += "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n" +
                    "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;"+
                    (effectEnabled ? " texel=effect(texel);" : "")+ " }\n" +
                    "else{"+
                    "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; " +
                    "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +
                    (effectEnabled ? "t2=effect(t2);" : "")+
                    "float param= (t-0.4)/0.2; " +
                    "texel= mix(t1,t2,param); "+
                    "}\n";
        } else {
            // With splitV 0.5 and blurV 0.1, s = 0.45 gives param = 0.25. With blurV 0 the middle
            // range is empty, so the division by 2.0 * blurV is never reached.
            code += "if(s<(splitV-blurV)){\n" +
                    "\t\ttexel=srcTexel;\n" +
                    "}else if(s<(splitV+blurV)){\n " +
                    "\tfloat param= (s-splitV+blurV)/(2.0*blurV);\n" +
                    "     texel= mix(srcTexel, desTexel, param);\n" +
                    "}else{\n" +
                    "\t\ttexel=desTexel;\n" +
                    "}\n";
        }
        return code;
    }
}
