/*
 * Marker type for pattern operations; it adds nothing beyond the IOperation contract.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.pattern;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IPattern extends IOperation {
}
