/*
 * Gives the GLSL body that passes red through smoothstep (0.25 becomes about 0.156), raises green
 * by 10% and maps blue 0..1 onto 0.1..0.9, clamping the result.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Cross-processed: contrasty red, green up, blue lifted and flattened.
 */
public class XproEffect extends AbstractEffect {

    public XproEffect() {
        super("xpro");
    }

    @Override
    protected String getEffectBody() {
        return "return clamp(vec3(smoothstep(0.0,1.0,c.r), c.g*1.1, c.b*0.8+0.1), 0.0, 1.0);\n";
    }
}
