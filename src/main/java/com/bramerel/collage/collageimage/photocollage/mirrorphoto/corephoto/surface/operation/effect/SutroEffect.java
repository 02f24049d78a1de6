/*
 * Gives the GLSL body that takes a weighted luma of c, mixes the colour halfway toward that grey,
 * then scales each channel down; pure red becomes about (0.585, 0.120, 0.127).
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Dark, half desaturated, purple-brown.
 */
public class SutroEffect extends AbstractEffect {

    public SutroEffect() {
        super("sutro");
    }

    @Override
    protected String getEffectBody() {
        return "float l=dot(c,vec3(0.299,0.587,0.114));\n" +
                "return mix(vec3(l), c, 0.5)*vec3(0.9,0.8,0.85);\n";
    }
}
