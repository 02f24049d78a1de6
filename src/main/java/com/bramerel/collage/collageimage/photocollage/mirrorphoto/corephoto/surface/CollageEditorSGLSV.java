/*
 * Renders a collage whose parts have free-form shapes from an ICurve. The parts are separated with
 * the OpenGL stencil buffer rather than with per-cell viewports. setCollage draws the curve into a
 * one-byte-per-pixel mask bitmap, which is used both as a stencil texture and as a CPU-side map
 * for hit testing. selectedIndex controls the selection outline drawn into the same mask, and
 * redrawBorderMark re-uploads the mask. setCollage must run before drawing, setBorderWidth or
 * touch handling can work, because they rely on the curve, mask and pixel buffer it creates.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {
    protected StencilOverlay stencilOverlay;
    protected BackgroundOverlay backgroundOverlay3;
    protected int stencilLayers;
    protected float borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    /**
     * Index of the selected part, or -1 when no part is selected; the mask outline and the red
     * mark both follow it.
     */
    protected int selectedIndex;

    private ByteBuffer pixelBuffer;
    /**
     * Number of shapes in the curve; it sets how many stencil values the draw loop writes and
     * tests.
     */
    private int partCount;
    private ICurve curve;

    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    public CollageEditorSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        operationList = HelperUtils.createPatterns(0);
        selectedIndex = -1;
    }

    private void redrawBorderMark() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) viewWidth;
                int height = (int) viewHeight;
                MyUtils.logWarning("CollageSGLSV", "drawBorderMark-> width:" + width + " height:" + height);
                // The mask canvas is reused rather than reallocated, so the view size must still
                // match the bitmap built by setCollage.
                curve.draw(maskCanvas);
                if (selectedIndex != -1) {
                    curve.drawSelected(maskCanvas, selectedIndex);
                }
                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setBitmap(maskBitmap);
                stencilOverlay.loadImage();
                requestRender();
            }
        });
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getNumOfEmptyOverlays() {
        int n = 0;
        for (Overlay overlay : overlays) {
            if (overlay.getImagePath() == null) {
                ++n;
            }
        }
        return n;
    }

    public void resetSelection(){
        // The mask is redrawn only when a selection actually existed, so no re-upload happens when
        // nothing changes.
        if (selectedIndex != -1) {
            selectedIndex = -1;
            redrawBorderMark();
        }
    }

    public boolean isAllOverlaysEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    @Override
    public void onSurfaceCreated(GL10 glen, EGLConfig c) {
        int[] mtu = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, mtu, 0);
        maxTextureUnits = mtu[0];
        textTextureUnit = 1;
        stencilLayers = 2;
        // Units 2 and 3 fall between text and stickers, which matches stencilLayers = 2. Photo
        // parts start at baseFlag, either 5 or 4.
        if (maxTextureUnits > 8) {
            stickerTextureUnit = 4;
            baseFlag = 5;
        } else {
            baseFlag = 4;
        }
        stencilOverlay = new StencilOverlay(stencilLayers);
        backgroundOverlay3 = new BackgroundOverlay();
        super.onSurfaceCreated(glen, c);
    }

    public void setCollage(final ICurve curve) {
        this.curve = curve;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) viewWidth;
                int height = (int) viewHeight;
                // ALPHA_8 stores one byte per pixel, so the width * height buffer below holds
                // exactly one copy of the mask.
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                maskBitmap.setHasAlpha(true);
                maskCanvas = new Canvas(maskBitmap);
                curve.setBorderWidth(borderWidth);
                curve.setSize(width, height);
                curve.draw(maskCanvas);
                if (selectedIndex != -1) {
                    curve.drawSelected(maskCanvas, selectedIndex);
                }
                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setBitmap(maskBitmap);
                stencilOverlay.loadImage();
                // one byte per pixel holding the part number, used for hit testing
                pixelBuffer = ByteBuffer.allocate(width * height);
                // The copy is taken only here, so later border-width redraws do not change the map
                // that findOverlayAt reads.
                maskBitmap.copyPixelsToBuffer(pixelBuffer);
                partCount = curve.getCount();
            }
        });
    }

    @Override
    protected void drawOverlays() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw2();

        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // Color and depth writes are off, so this pass changes only stencil values.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);

        // write each part's number into the stencil buffer
        for (int i = 1; i <= partCount; ++i) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // The value i/256 corresponds to byte i in the mask, so each draw tags the pixels of
            // part i with stencil value i.
            stencilOverlay.setValue(i * 1.0f / 256);
            stencilOverlay.draw2();
        }

        if (selectedIndex != -1 && !captureRequested) {
            // The selection mark is written with value 10 after the parts, so its pixels replace
            // their part numbers and are later painted red.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilOverlay.setValue(10.0f / 256);
            stencilOverlay.draw2();
        }

        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        backgroundOverlay3.setColor(0xFF888888);

        for (int i = 1; i <= partCount; ++i) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            // The fill uses whatever color backgroundOverlay3 holds at that moment. Parts with no
            // overlay in the list get only this fill.
            backgroundOverlay3.draw2();
            if((i - 1) < overlays.size()) {
                PartSOverlay overlay = (PartSOverlay) overlays.get(i - 1);
                backgroundOverlay3.setColor(overlay.getColor());
                backgroundOverlay3.draw2();
                // Empty slots still show their color, but no image is drawn for them.
                if (overlay.getImagePath() != null) {
                    overlay.draw2();
                }
            }
        }

        if (selectedIndex != -1 && !captureRequested) {
            // This is skipped while a capture is pending, so the red selection mark never reaches
            // the saved image.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            backgroundOverlay3.setColor(0xFFFF0000);
            backgroundOverlay3.draw2();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    @Override
    public void loadImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
            	if(files != null) {
            		for (int i = 0; i < files.length; ++i) {
            			String imgPath = null;
            			if(files[i] != null) {
            				imgPath = files[i].getAbsolutePath();
            			}
            			int id = baseFlag + i;
            			// Every part overlay is sized to the whole view, because the stencil test
            			// clips each one to its shape.
            			PartSOverlay overlay = new PartSOverlay(imgPath, (int) viewWidth, (int) viewHeight, id);
            			overlays.add(overlay);
            		}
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
                    // Paths fill the slots whose image path is null, in list order. Surplus paths
                    // are ignored, and slots left over stay empty.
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
    	Overlay overlay = (textManager != null) ? textManager.findOverlayAt(point) : null;
        if (overlay == null) {
        	if (stickerManager != null) {
        		overlay = stickerManager.findOverlayAt(point);
        	}
        }
        // A hit on text or a sticker clears the part selection, so the outline is removed from the
        // mask.
        if (overlay != null) {
        	if(selectedIndex != -1) {
            	selectedIndex = -1;
            	redrawBorderMark();
            }
        } else {
            int x = (int) point.getX();
            int y = (int) point.getY();
            int offset = (int) viewWidth;
            // The byte at row-major offset x + y * width holds the part number plus one, so 0 maps
            // to -1, meaning no part. For example, point (30, 2) in a view 100 wide reads offset
            // 230, and a byte of 3 selects index 2.
            int index = (pixelBuffer.get(x + y * offset) & 0xFF) - 1;
            if (index >= 0 && index < overlays.size()) {
                overlay = overlays.get(index);
                if (selectedIndex != index) {
                    selectedIndex = index;
                    redrawBorderMark();
                }
            } else {
            	if(selectedIndex != -1) {
                	selectedIndex = -1;
                	redrawBorderMark();
                }
            }
        }

        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            if (selectedOverlay instanceof PartSOverlay) {
                ((PartSOverlay) selectedOverlay).setTag(selectedIndex);
            }
            listener.onOverlaySelected(selectedOverlay);
            requestRender();
        }
        return overlay;
    }

    @Override
    public void swapOverlays(int src, int desc) {
        // No resize follows, because every part overlay already covers the full view.
        Collections.swap(overlays, src, desc);
    }

    public void setBorderWidth(final float w) {
        borderWidth = w;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) viewWidth;
                int height = (int) viewHeight;
                // The same curve and mask canvas from setCollage are redrawn, then the stencil
                // texture is reloaded.
                curve.setBorderWidth(w);
                curve.draw(maskCanvas);
                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setBitmap(maskBitmap);
                stencilOverlay.loadImage();
                requestRender();
            }
        });
    }

    public void replaceImage(final File file) {
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {
    			// The index is checked inside the queued task, so it reflects the selection when
    			// the GL thread runs it.
    			if (selectedIndex >= 0 && selectedIndex < overlays.size()) {
    				Overlay overlay = overlays.get(selectedIndex);
    				if (overlay != null) {
    					overlay.setImagePath(file.getAbsolutePath());
    					overlay.loadImage();
    				}
    			}
    		}
    	});
    }
}
