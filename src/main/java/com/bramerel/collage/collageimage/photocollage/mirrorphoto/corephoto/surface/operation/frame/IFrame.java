/*
 * Marker type for frame operations; it adds no methods to IOperation.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.frame;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IFrame extends IOperation {
}
