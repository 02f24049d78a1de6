/*
 * Scales blue up and red down, then adds 0.05 to every channel, clamped.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Cool and bright.
 */
public class HudsonEffect extends AbstractEffect {

    public HudsonEffect() {
        super("hudson");
    }

    @Override
    protected String getEffectBody() {
        // Mid-grey 0.5 becomes (0.5, 0.55, 0.65).
        return "return clamp(c*vec3(0.9,1.0,1.2)+0.05, 0.0, 1.0);\n";
    }
}
