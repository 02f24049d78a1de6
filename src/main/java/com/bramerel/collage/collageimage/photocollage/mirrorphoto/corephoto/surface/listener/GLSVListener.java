package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener;

import android.graphics.Bitmap;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;

/**
 * Callbacks from a GL surface view to its host. Each view receives one at construction.
 */
public interface GLSVListener {
    void onSurfaceChanged(int width, int height);
    void onReady();
    void onOverlayAdded(Overlay overlay);
    void onOverlayRemoved(Overlay overlay);
    void onOverlaySelected(Overlay overlay);
    void onCleared();
    void onUpdate();
    void onBitmapSaved(Bitmap result);
}
