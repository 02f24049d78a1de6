/*
 * Scales red up and blue down, then lifts every channel, clamped to 0..1.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Peach tint with lifted blacks.
 */
public class NashvilleEffect extends AbstractEffect {

    public NashvilleEffect() {
        super("nashville");
    }

    @Override
    protected String getEffectBody() {
        // Black becomes (0.1, 0.05, 0.1), and white becomes (1, 1, 0.95) after clamping.
        return "return clamp(c*vec3(1.1,0.95,0.85)+vec3(0.1,0.05,0.1), 0.0, 1.0);\n";
    }
}
