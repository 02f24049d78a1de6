package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

/**
 * Base effect: subclasses give the body of effect(vec3 c), which returns the new colour.
 */
public abstract class AbstractEffect implements IEffect {
    protected int index;
    protected boolean bypass;
    protected String name;

    public AbstractEffect(String name) {
        this.name = name;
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
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /** For example "amaro" gives "thumbs/effects/amaro.png". */
    @Override
    public String getIconPath() {
        return "thumbs/effects/" + name + ".png";
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String[] getOptions() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getShaderCode() {
        return bypass ? "" : "texel=effect(texel);\n";
    }

    @Override
    public String getCategory() {
        return "vec3 effect(vec3 c){\n" + getEffectBody() + "}\n";
    }
}
