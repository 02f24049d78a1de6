/*
 * Camera preview view that draws each camera frame through a shape overlay instead of the base
 * view's own overlay. onSurfaceCreated installs a ShapeOverlay before the base setup runs. Each
 * drawFrame then latches the newest camera image, refreshes the frame size, and pushes the
 * offsets, frame size and split position into that overlay before drawing it.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ShapeCameraGLSV extends CameraGLSV {

	public ShapeCameraGLSV(Context context, GLSVListener listener) {
		super(context, listener);
	}

	@Override
	protected void drawFrame(){
		// Filled with the texture transform of the current camera image.
		final float[] mtx = new float[16];

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// With no camera texture yet, the frame stays cleared and nothing is drawn.
		if (surfaceTexture == null) {
			return;
		}
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(mtx);

		// Runs before the overlay setters so they receive this frame's offsets and size rather
		// than the previous frame's.
		updateFrameSize();

		mainOverlay.setOffsetX(offsetX);
		mainOverlay.setOffsetY(offsetY);
		mainOverlay.setFrameHeight(frameHeight);
		mainOverlay.setFrameWidth(frameWidth);
		((ShapeOverlay) mainOverlay).setSplitPosition(splitPosition);
		mainOverlay.draw2();
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The replacement overlay is assigned before the superclass's own surface setup runs.
		mainOverlay = new ShapeOverlay(7);
		super.onSurfaceCreated(gl, config);
	}
}
