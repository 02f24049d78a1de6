/*
 * Colour-effect contract: setIndex records a position, and setBypass turns off the effect's own
 * application while its GLSL function stays declared.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * A colour effect. It declares the GLSL function vec3 effect(vec3) in getCategory; its own code
 * applies it to texel unless bypassed (mirrors and blenders then call effect() themselves).
 */
public interface IEffect extends IOperation {
    void setIndex(int index);
    void setBypass(boolean bypass);
}
