/*
 * An OpenGLOverlay built from a texture ID prefix, position and rotation, with translate, rotate
 * and scale gestures all switched off once the superclass is constructed.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.overlay;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {

    public MirrorOverlay(String textureIDPref, int x, int y, int rotation) {
        super(textureIDPref, 0, x, y, rotation, 1);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }
}
