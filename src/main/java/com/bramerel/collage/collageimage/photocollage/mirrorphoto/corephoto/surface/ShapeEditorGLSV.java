/*
 * Image editor view that renders in two passes. loadImages and setOperation queue their work onto
 * the GL thread, where each file becomes an offscreen FBOOverlay and operations go to the main
 * overlay. drawFrame first draws every loaded overlay into the first framebuffer, then switches
 * back to the screen and draws the ShapeOverlay with the current split position. onSurfaceChanged
 * rebuilds that ShapeOverlay for each new size, so operations and colours set earlier apply only
 * to the overlay that exists at the time.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class ShapeEditorGLSV extends FBOEditorBaseGLSV {
	
	/**
	 * The split position starts at 0.8, and the texture units are fixed here for this editor.
	 */
	public ShapeEditorGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		splitPosition = 0.8f;
		textureUnit = 3;
		textTextureUnit = 7;
		this.context = context;

	}

	@Override
	public void loadImages(final File[] paths) {
		// The work is queued so that the overlays and their GL textures are created on the GL
		// thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// A null or empty array adds nothing.
				if (paths != null && paths.length > 0) {
					for (File path : paths) {
						// Each overlay is sized to the surface as it is when the queued task runs,
						// not when loadImages was called.
						FBOOverlay overlay = new FBOOverlay(path.getAbsolutePath(), 0, (int) surfaceWidth, (int) surfaceHeight, 0, 1);
						overlays.add(overlay);
					}
				}
			}
		});
	}

	@Override
	public void drawFrame() {
		GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
		// glClearColor is set after each glClear, so every clear uses the colour set by the call
		// before it.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(1f, 1f, 1f, 1f);

		// Pass one renders every loaded overlay into the offscreen framebuffer.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers.get(0));

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(1f, 1f, 1f, 1f);

		for (Overlay overlay : overlays) {
			overlay.draw2();
		}
		// Rebinding 0 sends the main overlay's drawing to the screen.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		((ShapeOverlay) mainOverlay).setSplitPosition(splitPosition);
		mainOverlay.draw2();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// A non-square size is ignored when a square is required: the size fields, overlay and
		// superclass all keep their previous state.
		if (requiresSquare() && width != height) {
			return;
		}

		surfaceWidth = width;
		surfaceHeight = height;

		// A fresh ShapeOverlay on every size change drops any operations or colour set on the old
		// one.
		mainOverlay = new ShapeOverlay((int) surfaceWidth, (int) surfaceHeight, 1);

		super.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void setOperation(final IOperation[] operations) {
		MyUtils.logWarning("ShapeGLSV", "setOperation: ");
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// Before the first onSurfaceChanged there is no overlay, and the operations are
				// dropped.
				if (mainOverlay != null) {
					mainOverlay.initOperations(operations);
					requestRender();
				}
			}
		});
	}
	Context context;
	/**
	 * Applies immediately on the caller's thread. A cast or null failure from mainOverlay is
	 * caught and shown as a short toast, and a failing toast is only logged.
	 */
	public void setColor(int color){
		// A color with a non-zero alpha byte turns the pattern color off
		int alpha = (color >> 24) & 0xFF;
		if(alpha != 0){
			try {
				((ShapeOverlay) mainOverlay).setColorEnabled(false);
			} catch (Exception e) {
				try {
					Toast.makeText(context, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {
					MyUtils.logException(ex);
				}
			}
			return;
		}
		// Worked example: 0x00FF8000 has alpha 0, giving r = 255/256 ≈ 0.996, g = 128/256 = 0.5
		// and b = 0.
		int red = (color >> 16) & 0xFF;
		float r = (red) / 256f;

		int green = (color >> 8) & 0xFF;
		float g =  (green) / 256f;

		int blue = (color ) & 0xFF;
		float b =  (blue)/ 256f;

		try {
			((ShapeOverlay) mainOverlay).setPatternColor(r, g, b);
			((ShapeOverlay) mainOverlay).setColorEnabled(true);
		} catch (Exception e) {
			try {
				Toast.makeText(context, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				MyUtils.logException(ex);
			}
		}
	}
}
