/*
 * Splits an effect into two GLSL pieces. getCategory wraps the subclass body into a function
 * declaration, and getShaderCode returns the line that applies that function to texel. The name is
 * also used to build the thumbnail path.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.OriginalOperation;

/**
 * Base effect: subclasses give the body of effect(vec3 c), which returns the new colour. The name
 * and icon path ("amaro" gives "thumbs/effects/amaro.png") are OriginalOperation's.
 */
public abstract class AbstractEffect extends OriginalOperation implements IEffect {
    protected int index;
    protected boolean bypass;

    public AbstractEffect(String name) {
        super("thumbs/effects/" + name + ".png", name);
    }

    /** GLSL statements of effect(vec3 c), ending in a return. */
    protected abstract String getEffectBody();

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    @Override
    public String getShaderCode() {
        // Bypass gives an empty string, not a call that does nothing; the declaration from
        // getCategory is still returned.
        return bypass ? "" : "texel=effect(texel);\n";
    }

    @Override
    public String getCategory() {
        return "vec3 effect(vec3 c){\n" + getEffectBody() + "}\n";
    }
}
