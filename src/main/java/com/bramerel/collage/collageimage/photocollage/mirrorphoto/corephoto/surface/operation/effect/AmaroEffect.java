/*
 * Scales each channel by 1.1 and adds an offset that grows toward blue, clamped to 0..1.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Brighter, with a cool lift in the shadows.
 */
public class AmaroEffect extends AbstractEffect {

    public AmaroEffect() {
        super("amaro");
    }

    @Override
    protected String getEffectBody() {
        // Mid-grey 0.5 becomes (0.57, 0.59, 0.61).
        return "return clamp(c*1.1+vec3(0.02,0.04,0.06), 0.0, 1.0);\n";
    }
}
