/*
 * Holds overlays in a list whose order is the drawing order. render draws from first to last, so
 * later overlays appear on top, and findOverlayAt searches from last to first so that a touch
 * picks the one that is visible. setup keeps the view size, passes it to the overlays already
 * present and uses it for those added later.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts or stickers of an editor, drawn over the images on one texture unit.
 */
public class OverlayManager {
    protected final List<Overlay> overlays = new ArrayList<>();
    protected final int textureUnit;
    protected final Context context;
    protected int width;
    protected int height;

    public OverlayManager(int textureUnit, Context context) {
        this.textureUnit = textureUnit;
        this.context = context;
    }

    /** Sizes every overlay to the view; config carries the view size the editor renders at. */
    public void setup(int width, int height, int[] config) {
        this.width = width;
        this.height = height;
        for (Overlay overlay : overlays) {
            overlay.setViewSize(width, height);
        }
    }

    /** Remakes every texture at the next draw, e.g. after the GL context was recreated. */
    public void reload() {
        for (Overlay overlay : overlays) {
            if (overlay instanceof BitmapOverlay) {
                ((BitmapOverlay) overlay).invalidate();
            }
        }
    }

    /** After a new GL context: every texture is made anew at the next draw. */
    public void drawAll() {
        for (Overlay overlay : overlays) {
            if (overlay instanceof BitmapOverlay) {
                ((BitmapOverlay) overlay).forgetTexture();
            }
        }
    }

    public void render() {
        for (Overlay overlay : overlays) {
            overlay.draw2();
        }
    }

    /** Places a new overlay in the middle of the view and keeps it. */
    protected void addOverlay(Overlay overlay) {
        // The size is set before loadImage so the overlay is placed against the current view.
        overlay.setViewSize(width, height);
        overlay.loadImage();
        overlays.add(overlay);
    }

    /** Takes the overlay out when it is here (the remove action), otherwise puts it back. */
    public void put(Overlay overlay) {
        // A re-added overlay goes to the end of the list, so it is drawn on top.
        if (!overlays.remove(overlay)) {
            overlays.add(overlay);
        }
    }

    /** The topmost overlay under the point; overlays test points relative to the view centre. */
    public Overlay findOverlayAt(MultiTouchController.PointInfo point) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            // Touch points are shifted to the centre: with width 1080, x 540 becomes 0.
            if (overlay.containsPoint(point.getX() - width / 2.0f, point.getY() - height / 2.0f)) {
                return overlay;
            }
        }
        // Null when nothing is hit, including when the list is empty.
        return null;
    }

    public List<Overlay> getOverlays() {
        // The live list, not a copy: changing it changes what is drawn.
        return overlays;
    }
}
