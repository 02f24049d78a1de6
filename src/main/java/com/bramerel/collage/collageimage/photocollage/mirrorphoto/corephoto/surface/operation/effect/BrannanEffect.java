/*
 * Stretches contrast by 1.4 around 0.5, then blends 40% back toward the luma grey.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * High contrast with low saturation.
 */
public class BrannanEffect extends AbstractEffect {

    public BrannanEffect() {
        super("brannan");
    }

    @Override
    protected String getEffectBody() {
        // Pure red (1, 0, 0) has luma 0.299; the contrast step gives (1.2, -0.2, -0.2), and the
        // mix gives about (0.84, 0, 0) after clamping.
        return "float l=dot(c,vec3(0.299,0.587,0.114));\n" +
                "return clamp(mix(vec3(l), (c-0.5)*1.4+0.5, 0.6), 0.0, 1.0);\n";
    }
}
