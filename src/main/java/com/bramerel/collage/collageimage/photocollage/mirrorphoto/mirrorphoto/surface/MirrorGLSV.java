/*
 * Draws one photo through a mirror layout on an OpenGL surface and lets the user pan the part of
 * the photo that the tiles show. setOperation, loadImages and onSurfaceChanged raise layoutDirty,
 * and the next drawFrame refits one tile over the image before pushing the offsets and frame size
 * to the current overlay. A touch that hits no text or sticker selects an empty overlay, and
 * moveOverlay turns its drags into clamped offsets.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.overlay.MirrorOverlay;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGLSV extends EditorBaseGLSV {
    /**
     * Set in updateLayout, where contentHeight receives the overlay's getContentWidth() and
     * contentWidth receives its getContentHeight(); the fit below is written against that
     * assignment.
     */
    protected float contentWidth;
    protected float contentHeight;

    private IMirror currentMirror;
    /**
     * verticalRepeat splits the view width into columns and horizontalRepeat splits the view
     * height into rows.
     */
    private float horizontalRepeat;
    private float verticalRepeat;

    /**
     * Share of the fitted image, from 0 to 1, that one tile shows on each axis.
     */
    private float fractionWidth;
    private float fractionHeight;

    /**
     * Window origin in texture units, held between 0 and the max values (1 minus the fraction) so
     * the window stays inside the image.
     */
    private float offsetX;
    private float offsetY;
    private float maxOffsetX;
    private float maxOffsetY;

    /**
     * Offsets captured when a drag starts, so a pan is measured from there.
     */
    private float touchStartX;
    private float touchStartY;
    private boolean layoutDirty;

    // Selected when a touch hits no overlay; dragging it pans the visible image area
    private OpenGLOverlay idleOverlay = new OpenGLOverlay("", 0, 0, 1) {
        @Override
        public void draw2() {
        }

        @Override
        public void loadImage() {
        }

        @Override
        public void deleteTextures() {
        }
    };

    public MirrorGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
    }

    /**
     * The zero bound is applied last, so it wins if a maximum is ever negative.
     */
    private void clampOffsets() {
        if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }
        if (offsetX < 0) {
            offsetX = 0;
        }
        if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }
        if (offsetY < 0) {
            offsetY = 0;
        }
    }

    /**
     * Waits until both content sizes are non-zero and leaves layoutDirty set in the meantime, so a
     * later frame retries.
     */
    private void updateLayout() {
        if(layoutDirty){
            contentHeight = currentOverlay.getContentWidth();
            contentWidth = currentOverlay.getContentHeight();
            if (contentWidth != 0 && contentHeight != 0) {
                horizontalRepeat = currentMirror.getHorizontalRepeat();
                verticalRepeat = currentMirror.getVerticalRepeat();
                // Fit one mirror tile over the image while keeping its aspect ratio
                float fWidth, fHeight;
                // One tile in pixels: a 1080x1920 view with LRMirror (1 row, 2 columns) gives
                // 540x1920.
                float tWidth = viewWidth / verticalRepeat;
                float tHeight = viewHeight / horizontalRepeat;
                // Cover fit: the tile side that is relatively longer is matched exactly and the
                // other side overshoots, keeping fWidth:fHeight equal to
                // contentHeight:contentWidth; a square image over a 540x1920 tile scales to
                // 1920x1920.
                if (tHeight >= tWidth) {
                    if (tHeight / tWidth >= contentWidth / contentHeight) {
                        fHeight = tHeight;
                        fWidth = tHeight * contentHeight / contentWidth;
                    } else {
                        fWidth = tWidth;
                        fHeight = tWidth * contentWidth / contentHeight;
                    }
                } else {
                    if (tWidth / tHeight > contentHeight / contentWidth) {
                        fWidth = tWidth;
                        fHeight = tWidth * contentWidth / contentHeight;
                    } else {
                        fHeight = tHeight;
                        fWidth = tHeight * contentHeight / contentWidth;
                    }
                }
                // Continuing the example, the fractions are 540/1920 = 0.28125 wide and 1 high, so
                // the window starts centred at offsetX 0.359375 with maxOffsetX 0.71875, and
                // offsetY and maxOffsetY are both 0.
                float fractionWidth = tWidth / fWidth;
                this.fractionWidth = fractionWidth;
                float fractionHeight = tHeight / fHeight;
                this.fractionHeight = fractionHeight;
                offsetX = (1 - fractionWidth) / 2;
                offsetY = (1 - fractionHeight) / 2;
                maxOffsetX = 1 - fractionWidth;
                maxOffsetY = 1 - fractionHeight;
                clampOffsets();
                layoutDirty = false;
                MyUtils.logWarning("MirrorGLSV", "sX: "+offsetX +" sY:"+offsetY +" fW:"+ fractionWidth + " fH:"+ fractionHeight);
            }
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Flagged before super so the next frame refits the tiles for the new size.
        layoutDirty = true;
        super.onSurfaceChanged(gl10, width, height);
    }

    @Override
    public boolean shouldAllowDrag() {
        return false;
    }

    @Override
    public void setOperation(IOperation[] iOperations) {
        for (IOperation op : iOperations) {
            // Takes the first mirror in the array that differs from the current one; sending the
            // current mirror again leaves the layout as it is.
            if (op instanceof IMirror && (currentMirror == null || currentMirror != op)) {
                layoutDirty = true;
                currentMirror = (IMirror) op;
                break;
            }
        }
        super.setOperation(iOperations);
    }

    @Override
    protected void drawFrame() {
        // Clearing comes before the null check, so frames drawn before any image loads are plain
        // white.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (currentOverlay == null) {
            return;
        }
        // Must run before the values below are pushed, or a dirty layout would be drawn with stale
        // ones.
        updateLayout();
        currentOverlay.setOffsetX(offsetX);
        currentOverlay.setOffsetY(offsetY);
        // Frame size is the fraction times the tile count on that axis, e.g. 0.28125 * 2 columns =
        // 0.5625, half of which is one tile's share.
        currentOverlay.setFrameHeight(fractionHeight * horizontalRepeat);
        currentOverlay.setFrameWidth(fractionWidth * verticalRepeat);
        currentOverlay.draw2();
    }

    @Override
    public void loadImages(final File[] imageFiles) {
        // Runs through queueEvent rather than on the caller's thread, so the fields below change
        // only when the event runs.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < imageFiles.length; ++i) {
                    // Stops at the first null entry; a null first entry returns before any overlay
                    // is made current.
                    if (imageFiles[i] == null) {
                        return;
                    }
                    MirrorOverlay overlay = new MirrorOverlay(imageFiles[i].getAbsolutePath(), (int) viewWidth, (int) viewHeight, i);
                    overlays.add(overlay);
                }
                mainOverlay = currentOverlay = (OpenGLOverlay) overlays.get(0);
                layoutDirty = true;
            }
        });
    }

    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo pointInfo) {
        // Text overlays are tried before stickers, and stickers are tried only when a sticker
        // manager exists.
        Overlay target = textManager.findOverlayAt(pointInfo);
        if (target == null && stickerManager != null) {
            target = stickerManager.findOverlayAt(pointInfo);
        }
        if (target == null) {
            touchStartX = offsetX;
            touchStartY = offsetY;
            target = idleOverlay;
        }
        if (target != selectedOverlay) {
            selectedOverlay = target;
            listener.onOverlaySelected(target);
            requestRender();
        }
        return target;
    }

    @Override
    public boolean moveOverlay(Overlay targetOverlay, MultiTouchController.PositionAndScale newPosAndScale, MultiTouchController.PointInfo pointInfo) {
        if (targetOverlay == idleOverlay) {
            float dx = newPosAndScale.getX();
            float dy = newPosAndScale.getY();
            // Controller values in pixels become texture units: 108 on a 1080-wide view adds 0.1
            // to the starting offset before clamping.
            offsetX = touchStartX + dx / viewWidth;
            offsetY = touchStartY + dy / viewHeight;
            clampOffsets();
            requestRender();
        }else{
            super.moveOverlay(targetOverlay,newPosAndScale,pointInfo);
        }
        return true;
    }
}
