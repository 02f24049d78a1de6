/*
 * Marker type for sticker operations; it adds nothing beyond the IOperation contract.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.sticker;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface ISticker extends IOperation {
}
