/*
 * Renders a grid collage on an OpenGL surface, where each photo cell is a PartOverlay and the
 * layout gives each cell's rectangle as fractions of the view. Images are created on the GL thread
 * by loadImages, and empty slots (null image path) can later be filled by fillOverlays or replaced
 * by replaceImage. The layout and border settings are used in several places: drawing, sizing and
 * hit testing. drawOverlays clips each cell with its own viewport and rounds its corners with a
 * shared mask overlay. findOverlayAt and setCurIndex set curIndex, which decides which cell gets
 * the selection frame.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.grid.AbstractGrid;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.MaskOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {
    protected BackgroundOverlay backgroundOverlay2;
    /**
     * Index of the selected grid cell, or -1 when no cell is selected; drawOverlays reads it to
     * place the frame.
     */
    protected int curIndex;
    protected MaskOverlay maskOverlay;
    /**
     * Defaults to a one-cell layout until setLayout supplies the real grid.
     */
    protected ILayout layout = new GeneralFC(new int[]{1});

    protected float borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    protected float borderRadius = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);

    public CollageEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        operationList = HelperUtils.createPatterns(0);
        curIndex = -1;
    }

    @Override
    public void drawOverlays() {
        int width = (int) viewWidth;
        int height = (int) viewHeight;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw2();

        for (int i = 0; i < overlays.size(); i++) {
            PartOverlay overlay = (PartOverlay) overlays.get(i);
            // The RectF holds left and top as offsets, while right and bottom are used as width
            // and height fractions rather than edge coordinates.
            RectF r = layout.getRect(i);
            float w = r.right * viewWidth;
            float h = r.bottom * viewHeight;
            // Cells with zero or negative size are skipped, because a viewport of that size would
            // be meaningless.
            if (w > 0 && h > 0) {
                GLES20.glViewport((int) (r.left * viewWidth), (int) (r.top * viewHeight),
                        (int) w, (int) h);
                // backgroundOverlay2 is shared by every cell, so its color is reset to the cell's
                // own color before each fill.
                backgroundOverlay2.setColor(overlay.getColor());
                backgroundOverlay2.draw2();
                overlay.draw2();

                // The mask is squeezed along the longer side so its corners stay round. For
                // example, a 400x200 cell gives the size (0.5, 1.0).
                if (w > h) {
                    maskOverlay.setSize(h / w, 1.0f);
                } else {
                    maskOverlay.setSize(1.0f, w / h);
                }
                // The radius is stored as a fraction of the view width and converted to the cell's
                // scale. With 0.02, a view 1000 wide and a cell 400 wide, the value is 0.05.
                maskOverlay.setRadius(borderRadius * viewWidth / w);
                maskOverlay.draw2();
            }
        }
        // frame around the selected cell, drawn 10px outside its bounds
        if (!captureRequested && curIndex >= 0) {
            RectF r = layout.getRect(curIndex);
            float w = r.right * viewWidth;
            float h = r.bottom * viewHeight;
            if (w > 0 && h > 0) {
                // The viewport grows by 10 px on each side, 20 in total per axis, so the frame
                // sits outside the cell content.
                GLES20.glViewport((int) (r.left * viewWidth) - 10, (int) (r.top * viewHeight) - 10,
                        (int) w + 20, (int) h + 20);
                borderOverlay.setViewHeight(viewHeight);
                borderOverlay.setViewWidth(viewWidth);
                borderOverlay.setContentWidth(w);
                borderOverlay.setContentHeight(h);
                borderOverlay.setPositionX(0.0f);
                borderOverlay.setPositionY(0.0f);
                borderOverlay.setUserScaleX(1.0f);
                borderOverlay.setUserScaleY(1.0f);
                borderOverlay.setRotation(0.0f);
                borderOverlay.setFitScaleX(1.0f);
                borderOverlay.setFitScaleY(1.0f);
                ((BorderOverlay) borderOverlay).setBorder(9);
                borderOverlay.draw2();
            }
        }
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Counts slots created without a file, or cleared to a null path; fillOverlays looks for these
     * same slots.
     */
    public int getNumOfEmptyOverlays() {
        int n = 0;
        for (Overlay overlay : overlays) {
            if (overlay.getImagePath() == null) {
                ++n;
            }
        }
        return n;
    }

    @Override
    public void resizeOverlays() {
        // This runs on the GL thread because loadImage needs the GL context. Each overlay gets the
        // pixel size of the cell at its list position, so the method must run again after the
        // order changes.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (Overlay overlay : overlays) {
                    RectF r = layout.getRect(i);
                    overlay.setViewSize((int) (viewWidth * r.right), (int) (viewHeight * r.bottom));
                    overlay.loadImage();
                    ++i;
                }
                listener.onUpdate();
            }
        });
    }

    public boolean isAllOverlaysEmpty() {
        // Also returns true when there are no overlays at all, since the comparison is then 0 ==
        // 0.
        return getNumOfEmptyOverlays() == overlays.size();
    }

    public void updateOverlays() {
        if (overlays != null) {
            for (Overlay overlay : overlays) {
                ((PartOverlay) overlay).forceRedraw();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 glen, EGLConfig c) {
        int[] mtu = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, mtu, 0);
        maxTextureUnits = mtu[0];
        textTextureUnit = 1;
        // Text always uses unit 1, and stickers get unit 2 only on devices with more than 8 units.
        // baseFlag is the first id left for photo parts, which loadImages numbers upward from it.
        if (maxTextureUnits > 8) {
            stickerTextureUnit = 2;
            baseFlag = 3;
        } else {
            baseFlag = 2;
        }

        // Both helpers are created before the base setup and before any drawOverlays call, because
        // drawOverlays uses them with no null check.
        maskOverlay = new MaskOverlay();
        backgroundOverlay2 = new BackgroundOverlay();
        super.onSurfaceCreated(glen, c);
    }

    public void updatePositions() {
        // Sizes are applied only when the overlay count matches the layout's cell count, so a
        // half-built grid is left alone.
        if (overlays != null && overlays.size() == layout.getCount()) {
            for (int i = 0; i < layout.getCount(); i++) {
                RectF r = layout.getRect(i);
                overlays.get(i).setViewSize((int) (viewWidth * r.right), (int) (viewHeight * r.bottom));
            }
        }
    }

    public void setBorderRadius(float r) {
        borderRadius = r;
    }

    public void setBorderWidth(float w) {
        borderWidth = w;
        // The layout's cell rectangles depend on the border width, so update() runs right after
        // it.
        layout.setBorderWidth(w);
        layout.update();
    }

    public void setCurIndex(int index) {
        curIndex = index;
    }

    public void setLayout(IOperation l) {
        // Any IOperation that is not an AbstractGrid throws ClassCastException here. The current
        // border width is passed on before update() so the new grid is built with it.
        layout = (AbstractGrid) l;
        layout.setBorderWidth(borderWidth);
        layout.update();
    }

    @Override
    public void loadImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // A null array adds nothing, while a null entry still adds an empty slot with a
                // null path.
                if (files == null) {
                    return;
                }
                for (int i = 0; i < files.length; ++i) {
                    String imgPath = null;
                    if (files[i] != null) {
                        imgPath = files[i].getAbsolutePath();
                    }
                    // Ids start at baseFlag, above the units kept for text and stickers.
                    int id = baseFlag + i;
                    RectF r = layout.getRect(i);
                    PartOverlay overlay = new PartOverlay(imgPath, (int) (viewWidth * r.right), (int) (viewHeight * r.bottom), id);
                    overlays.add(overlay);
                    // Always points at the overlay at index 0, whichever iteration runs last.
                    firstOverlay = (OpenGLOverlay) overlays.get(0);
                }
            }
        });
    }

    public void fillOverlays(final String[] paths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (Overlay overlay : overlays) {
                    // Paths go to empty slots in list order and filled slots are skipped. For
                    // overlays [a, null, b, null] and paths [p, q], slot 1 gets p and slot 3 gets
                    // q. Extra paths are ignored.
                    if (overlay.getImagePath() == null && i < paths.length) {
                        overlay.setImagePath(paths[i]);
                        overlay.loadImage();
                        ++i;
                    }
                }
            }
        });
    }

    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo point) {
        // Cleared first, so a hit on text or a sticker removes the cell frame.
        curIndex = -1;
        Overlay overlay = (textManager != null) ? textManager.findOverlayAt(point) : null;
        if (overlay == null) {
            if (stickerManager != null) {
                overlay = stickerManager.findOverlayAt(point);
            }
        }
        if (overlay == null) {
            // The touch point is normalized by the view size, because the layout works in
            // fractions.
            curIndex = layout.findIndex(point.getX() / viewWidth, point.getY() / viewHeight);
            if (curIndex >= 0) {
                overlay = overlays.get(curIndex);
            }
        }

        // The listener is told and a render is requested only when the selection actually changes.
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            if (selectedOverlay instanceof PartOverlay) {
                ((PartOverlay) selectedOverlay).setTag(curIndex);
            }
            listener.onOverlaySelected(selectedOverlay);
            requestRender();
        }

        return overlay;
    }

    @Override
    public void onOverlayDragged(Overlay overlay, MultiTouchController.PointInfo point) {
    }

    @Override
    public void onOverlayTouched(Object tag, MultiTouchController.PointInfo point) {
        Overlay srcOverlay = (Overlay) tag;
        onOverlayDragged(srcOverlay, point);
    }

    @Override
    public void swapOverlays(int src, int desc) {
        // Cells can differ in size, so after the swap each overlay is resized and reloaded for its
        // new cell.
        Collections.swap(overlays, src, desc);
        resizeOverlays();
    }

    @Override
    public void applyOperation(final int pattern) {
        // the top byte selects a plain color (0) or an operation index in the low 24 bits (1)
        int v = pattern >> 24 & 0xFF;
        // Any top byte other than 0 or 1 does nothing.
        if (v == 0) {
            backgroundOverlay.setColor(pattern);
            maskOverlay.setColor(pattern);
            requestRender();
        } else if (v == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The same pattern operation goes to both the background and the corner
                        // mask, so the gaps between cells and the rounded corners match.
                        backgroundOverlay.initOperations(
                                new IOperation[]{
                                        (IOperation) operationList.get(0xFFFFFF & pattern)
                                });
                        maskOverlay.initOperations(
                                new IOperation[]{
                                        (IOperation) operationList.get(0xFFFFFF & pattern)
                                });
                        requestRender();
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    public void replaceImage(final File file) {
        // The index is checked on the calling thread before the work is queued. The image is then
        // loaded on the GL thread into the selected cell.
        if (curIndex >= 0 && curIndex < overlays.size()) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    Overlay overlay = overlays.get(curIndex);
                    if (overlay != null) {
                        overlay.setImagePath(file.getAbsolutePath());
                        overlay.loadImage();
                    }
                }
            });
        }
    }

}
