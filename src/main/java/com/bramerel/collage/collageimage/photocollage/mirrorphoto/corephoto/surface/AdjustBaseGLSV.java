/*
 * The seven values live here on the view. Setters only store them, and updateAdjustments or
 * loadImages copies them into the AdjustOverlay on the GL thread. Callers therefore set the values
 * and then call updateAdjustments to see them drawn.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.AdjustOverlay;

import java.io.File;

/**
 * Editor for brightness, contrast, saturation, vignette and a red/green/blue shift of one photo,
 * drawn by an AdjustOverlay.
 */
public class AdjustBaseGLSV extends EditorBaseGLSV {
    /**
     * Fields are written by the setters on the caller's thread and read inside tasks queued to the
     * GL thread. Each task takes whatever values are current when it runs.
     */
    private float brightness;
    private float contrast;
    private float saturation;
    private float vignette;
    private float redShift;
    private float greenShift;
    private float blueShift;

    public AdjustBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // This runs before any photo loads, so the first overlay starts with neutral values.
        resetAdjustments();
    }

    /** Neutral values: 1 for brightness, contrast and saturation, 0 for the rest. */
    public void resetAdjustments() {
        brightness = 1.0f;
        contrast = 1.0f;
        saturation = 1.0f;
        vignette = 0.0f;
        redShift = 0.0f;
        greenShift = 0.0f;
        blueShift = 0.0f;
    }

    /** Hands the current values to the overlay and redraws. */
    public void updateAdjustments() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // While mainOverlay is not an AdjustOverlay, the values are only kept, and the
                // frame is still requested.
                if (mainOverlay instanceof AdjustOverlay) {
                    ((AdjustOverlay) mainOverlay).setAdjustments(brightness, contrast, saturation, vignette, redShift, greenShift, blueShift);
                }
                requestRender();
            }
        });
    }

    @Override
    public void loadImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null && files.length > 0 && files[0] != null) {
                    // Only the first file is used. The overlay's index is the number of overlays
                    // already held, and the overlay is sized to the current view.
                    AdjustOverlay overlay = new AdjustOverlay(files[0].getAbsolutePath(), overlays.size(), (int) viewWidth, (int) viewHeight);
                    overlays.add(overlay);
                    mainOverlay = overlay;
                    // Values set before the photo arrived are applied at once, so no separate
                    // update call is needed after loading.
                    overlay.setAdjustments(brightness, contrast, saturation, vignette, redShift, greenShift, blueShift);
                }
            }
        });
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        // The setters do not redraw; a change shows only after updateAdjustments.
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getRedShift() {
        return redShift;
    }

    public void setRedShift(float redShift) {
        this.redShift = redShift;
    }

    public float getGreenShift() {
        return greenShift;
    }

    public void setGreenShift(float greenShift) {
        this.greenShift = greenShift;
    }

    public float getBlueShift() {
        return blueShift;
    }

    public void setBlueShift(float blueShift) {
        this.blueShift = blueShift;
    }
}
