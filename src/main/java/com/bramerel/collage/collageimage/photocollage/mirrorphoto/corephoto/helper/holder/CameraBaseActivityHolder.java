/*
 * Subclass of EditorBaseActivityHolder that adds no fields or methods.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder;

public class CameraBaseActivityHolder
        extends EditorBaseActivityHolder {
}
