/*
 * Marker type for font operations; it adds nothing to the IOperation contract.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.font;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IFont extends IOperation {
}
