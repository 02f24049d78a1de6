/*
 * Callback contract between the GL surface views and their hosts, with every method defaulted so
 * an implementer overrides only what it needs. The extra names forward to the basic callbacks, so
 * a host that implements only the basic ones still receives these events.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener;

import android.graphics.Bitmap;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;

public interface GLSVListener {
    default void onSurfaceChanged(int width, int height) {}
    default void onReady() {}
    default void onOverlayAdded(Overlay overlay) {}
    default void onOverlayRemoved(Overlay overlay) {}
    default void onOverlaySelected(Overlay overlay) {}
    default void onCleared() {}
    default void onUpdate() {}
    /**
     * Overriding only onPictureTaken is enough to receive saved bitmaps.
     */
    default void onBitmapSaved(Bitmap result) { onPictureTaken(result); }

    // Further names the views and hosts use; each defaults to its plain counterpart above.
    default void onSurfaceReady() { onReady(); }
    default void onOverlaysReady() { onUpdate(); }
    default void onOverlayMoved(Overlay overlay) {}
    /**
     * Chains through onBitmapSaved to onPictureTaken unless one of them is overridden.
     */
    default void onBitmapReady(Bitmap result) { onBitmapSaved(result); }
    default void onPictureTaken(Bitmap result) {}
    default void onSurfaceCreated() {}
    default void onFrameRendered() {}
    default void onPreviewReady() {}
}
