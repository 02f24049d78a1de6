/*
 * Pushes the colour 50% further from its luma grey, then raises contrast by 1.2 around 0.5.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Saturated and contrasty.
 */
public class LomoEffect extends AbstractEffect {

    public LomoEffect() {
        super("lomo");
    }

    @Override
    protected String getEffectBody() {
        // A mix factor of 1.5 goes past c, e.g. a channel 0.1 above luma ends 0.15 above it before
        // the contrast step.
        return "float l=dot(c,vec3(0.299,0.587,0.114));\n" +
                "return clamp((mix(vec3(l), c, 1.5)-0.5)*1.2+0.5, 0.0, 1.0);\n";
    }
}
