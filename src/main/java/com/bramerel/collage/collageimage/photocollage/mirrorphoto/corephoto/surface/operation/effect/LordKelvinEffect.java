/*
 * Boosts red, trims blue and adds a small warm offset, clamped.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Strong orange cast.
 */
public class LordKelvinEffect extends AbstractEffect {

    public LordKelvinEffect() {
        super("lordkelvin");
    }

    @Override
    protected String getEffectBody() {
        // Mid-grey 0.5 becomes (0.675, 0.545, 0.35).
        return "return clamp(c*vec3(1.25,1.05,0.7)+vec3(0.05,0.02,0.0), 0.0, 1.0);\n";
    }
}
