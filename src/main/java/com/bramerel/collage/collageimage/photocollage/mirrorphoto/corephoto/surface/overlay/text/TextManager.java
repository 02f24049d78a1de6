/*
 * Creates text overlays and gives each the saved text and background colours before adding it.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OverlayManager;

/**
 * The texts of an editor. A new text takes the last chosen text and background colours.
 */
public class TextManager extends OverlayManager {

    public TextManager(int textureUnit, Context context) {
        super(textureUnit, context);
    }

    public void add(String text) {
        TextOverlay overlay = new TextOverlay(text, textureUnit, width, height);
        CfManager cf = CfManager.getInstance();
        // Without a CfManager the overlay keeps its own defaults, white text on transparent.
        if (cf != null) {
            overlay.setTextColor(cf.getInt("PREF_TEXT_COLOR", 0xFFFFFFFF));
            overlay.setBackgroundColor(cf.getInt("PREF_TEXT_BG_COLOR", 0));
        }
        // The colours are set before addOverlay, so the first texture already uses them.
        addOverlay(overlay);
    }
}
