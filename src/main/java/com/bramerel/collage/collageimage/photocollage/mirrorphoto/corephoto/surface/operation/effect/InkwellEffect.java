/*
 * Replaces each colour with its luma; the weights add up to 1, so white stays white and black
 * stays black.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Black and white.
 */
public class InkwellEffect extends AbstractEffect {

    public InkwellEffect() {
        super("inkwell");
    }

    @Override
    protected String getEffectBody() {
        return "return vec3(dot(c,vec3(0.299,0.587,0.114)));\n";
    }
}
