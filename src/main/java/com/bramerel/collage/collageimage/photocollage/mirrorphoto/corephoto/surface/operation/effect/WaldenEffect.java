/*
 * Gives the GLSL body that moves each colour 20% of the way toward a pale yellow, so black becomes
 * (0.2, 0.19, 0.12).
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Washed with yellow.
 */
public class WaldenEffect extends AbstractEffect {

    public WaldenEffect() {
        super("walden");
    }

    @Override
    protected String getEffectBody() {
        return "return mix(c, vec3(1.0,0.95,0.6), 0.2);\n";
    }
}
