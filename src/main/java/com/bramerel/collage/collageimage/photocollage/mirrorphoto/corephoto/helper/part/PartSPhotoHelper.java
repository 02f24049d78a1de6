/*
 * Adapts PartPhotoHelper to curve collages. Each override casts the helper's current overlay to
 * PartSOverlay and forwards the tag, image, colour and refresh calls to it or to the
 * PhotoCollageSBaseActivity.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;

/**
 * Menu for one region of a curve collage: PartPhotoHelper's menus and request codes for
 * PartSOverlay regions.
 */
public class PartSPhotoHelper extends PartPhotoHelper {

    public PartSPhotoHelper(PhotoCollageSBaseActivity activity, EditorBaseGLSV editorGlsv,
                            Class cameraActivity, Class editorActivity) {
        super(activity, editorGlsv, cameraActivity, editorActivity);
    }

    @Override
    protected void refreshCollage() {
        ((PhotoCollageSBaseActivity) activity).refreshCollage();
    }

    @Override
    protected int getTag(Overlay overlay) {
        // The casts assume that every overlay this helper receives is a PartSOverlay; any other
        // overlay type fails with a ClassCastException.
        return ((PartSOverlay) overlay).getTag();
    }

    @Override
    protected boolean hasImage() {
        return ((PartSOverlay) this.overlay).hasImage();
    }

    @Override
    protected int getColor() {
        return ((PartSOverlay) overlay).getColor();
    }

    @Override
    protected void onColorChanged(int color) {
        ((PartSOverlay) overlay).setColor(color);
        // Setting the colour does not redraw on its own; the render request makes the GL view show
        // it.
        baseGlsv.requestRender();
    }
}
