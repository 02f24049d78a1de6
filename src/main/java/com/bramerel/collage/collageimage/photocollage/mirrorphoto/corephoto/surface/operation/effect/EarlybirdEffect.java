/*
 * Blends the colour halfway with its sepia-matrix version, then squeezes the range to 0.08..0.98
 * before clamping.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Half sepia and faded.
 */
public class EarlybirdEffect extends AbstractEffect {

    public EarlybirdEffect() {
        super("earlybird");
    }

    @Override
    protected String getEffectBody() {
        // White maps to sepia (1.351, 1.203, 0.937), mixes to about (1.18, 1.10, 0.97) and ends at
        // (1, 1, 0.95).
        return "vec3 s=vec3(dot(c,vec3(0.393,0.769,0.189)),dot(c,vec3(0.349,0.686,0.168)),dot(c,vec3(0.272,0.534,0.131)));\n" +
                "return clamp(mix(c, s, 0.5)*0.9+0.08, 0.0, 1.0);\n";
    }
}
