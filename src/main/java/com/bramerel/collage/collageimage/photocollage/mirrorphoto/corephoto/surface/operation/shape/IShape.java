/*
 * Marker type for shape mask operations; it adds nothing to IOperation.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.shape;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IShape extends IOperation {
}
