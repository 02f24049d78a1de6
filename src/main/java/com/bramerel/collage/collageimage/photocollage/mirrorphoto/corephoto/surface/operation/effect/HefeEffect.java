/*
 * Raises contrast by 1.3 around 0.5, then warms the colour by scaling red up and blue down.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * High contrast and warm.
 */
public class HefeEffect extends AbstractEffect {

    public HefeEffect() {
        super("hefe");
    }

    @Override
    protected String getEffectBody() {
        // Mid-grey stays 0.5 through the contrast step and becomes (0.54, 0.5, 0.425).
        return "return clamp(((c-0.5)*1.3+0.5)*vec3(1.08,1.0,0.85), 0.0, 1.0);\n";
    }
}
