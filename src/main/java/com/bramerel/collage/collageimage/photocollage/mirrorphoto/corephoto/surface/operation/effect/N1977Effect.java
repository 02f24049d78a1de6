/*
 * Moves every colour a quarter of the way to a fixed pink; no clamp is needed because both ends
 * lie in 0..1.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Faded towards pink.
 */
public class N1977Effect extends AbstractEffect {

    public N1977Effect() {
        super("n1977");
    }

    @Override
    protected String getEffectBody() {
        // Black becomes (0.2375, 0.1875, 0.2).
        return "return mix(c, vec3(0.95,0.75,0.8), 0.25);\n";
    }
}
