/*
 * Operation type for menu entries that adds an integer order to IOperation.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IMenu extends IOperation {
    int getOrder();
}
