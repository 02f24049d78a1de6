/*
 * Paints only the corner areas that lie outside a rounded corner of the given radius and leaves
 * everything else transparent. It inherits BackgroundOverlay's grey default color, its pattern
 * flag and its uniforms, and adds w, h and radius from setSize and setRadius. Here the pattern is
 * tiled twice per axis instead of four times.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

public class MaskOverlay extends BackgroundOverlay {
    private float height;
    private float radius;
    private float width;
    /**
     * A fragment is kept only if it lies inside a corner box radius*w wide and radius*h high and
     * farther than radius from that corner's circle centre, measured after dividing by w and h.
     * With radius 10 and w = h = 0.01, the box is the outer 0.1 of each side.
     */
    private static String fragmentShaderSource="precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n"+
            " uniform vec3 color;\n"+
            " uniform float isPatternF;\n"+
            " uniform float w;\n"+
            " uniform float h;\n"+
            " uniform float radius;\n"+
            " void main() { \n" +
            " float s=textureCoordinate.s; \n" +
            " float t=textureCoordinate.t; \n" +
            " float alpha=0.0;" + "   if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n"+
            "   float cx, cy;\n"+
            "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n"+
            "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n"+
            "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n"+
            " }\n" +
            " vec3 texel=color;\n"+
            " if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n"+
            "  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n" +
            "}\n";
    public void setSize(float width, float height){
        this.width=width;
        this.height=height;
    }
    public void setRadius(float radius){
        this.radius=radius;
    }
    @Override
    protected void bindUniforms(){
        super.bindUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), width);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "radius"), radius);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
    }
    @Override
    protected String getFragmentShader() {
        return fragmentShaderSource;
    }
}
