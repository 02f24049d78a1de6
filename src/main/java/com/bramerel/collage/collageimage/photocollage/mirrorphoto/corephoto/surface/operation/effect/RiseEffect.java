/*
 * Gives the GLSL body of a warm glow: each channel of c moves 30% toward its square root, is
 * tinted and clamped to 0..1, so 0.25 becomes 0.325 before the tint.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Soft golden glow.
 */
public class RiseEffect extends AbstractEffect {

    public RiseEffect() {
        super("rise");
    }

    @Override
    protected String getEffectBody() {
        return "return clamp(mix(c, sqrt(c), 0.3)*vec3(1.05,1.0,0.92), 0.0, 1.0);\n";
    }
}
