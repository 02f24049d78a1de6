/*
 * Identity effect named original: its function returns its input, so shader code that calls
 * effect() directly gets the colour back unchanged.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * The original colours: effect() returns its input and nothing is applied.
 */
public class NoEffect extends AbstractEffect {

    public NoEffect() {
        super("original");
    }

    @Override
    protected String getEffectBody() {
        return "return c;\n";
    }

    @Override
    public String getShaderCode() {
        // Always empty, whatever bypass holds, so this effect's own code never applies the
        // function.
        return "";
    }
}
