/*
 * Extends IOperation with the row and column counts MirrorGLSV uses to size one tile, a
 * coordinate-mode switch, an index and an id.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IMirror extends IOperation {
    void setUseCoords(boolean useCoords);
    int getHorizontalRepeat();
    int getVerticalRepeat();
    void setIndex(int index);
    int getId();
    default int getType() { return 0; }
}
