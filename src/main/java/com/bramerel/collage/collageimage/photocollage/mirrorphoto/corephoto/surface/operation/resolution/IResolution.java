/*
 * Operation type that adds a float scale factor to the IOperation contract.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.resolution;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IResolution extends IOperation {
    float getScale();
}
