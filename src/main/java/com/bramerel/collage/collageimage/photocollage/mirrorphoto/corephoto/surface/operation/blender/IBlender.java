/*
 * Operation that also takes the effect and full-mode switches that blenders read when they build
 * their shader fragment.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IBlender extends IOperation {
    void setEffectEnabled(boolean activate);
    void setFullMode(boolean full);
}
