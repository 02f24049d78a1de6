/*
 * Gives the GLSL body that scales red up and blue down, adds 0.1 red and removes 0.05 blue, then
 * clamps: (0.9, 0.5, 0.2) becomes (1.0, 0.475, 0.11).
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Burnt warm tones.
 */
public class ToasterEffect extends AbstractEffect {

    public ToasterEffect() {
        super("toaster");
    }

    @Override
    protected String getEffectBody() {
        return "return clamp(c*vec3(1.2,0.95,0.8)+vec3(0.1,0.0,-0.05), 0.0, 1.0);\n";
    }
}
