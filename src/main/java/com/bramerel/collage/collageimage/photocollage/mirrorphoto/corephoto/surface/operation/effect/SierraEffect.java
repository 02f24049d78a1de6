/*
 * Gives the GLSL body that keeps 80% of the colour's distance from mid-grey, warms it and lifts it
 * by 0.03; black ends with red at 0.134.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Low contrast, slightly warm.
 */
public class SierraEffect extends AbstractEffect {

    public SierraEffect() {
        super("sierra");
    }

    @Override
    protected String getEffectBody() {
        return "return clamp(mix(vec3(0.5), c, 0.8)*vec3(1.04,1.0,0.96)+0.03, 0.0, 1.0);\n";
    }
}
