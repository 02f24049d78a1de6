/*
 * Gives the GLSL body that moves each colour 15% of the way toward a fixed cream, so black lifts
 * to (0.135, 0.12, 0.0975).
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Faded warm.
 */
public class ValenciaEffect extends AbstractEffect {

    public ValenciaEffect() {
        super("valencia");
    }

    @Override
    protected String getEffectBody() {
        return "return mix(c, vec3(0.9,0.8,0.65), 0.15);\n";
    }
}
