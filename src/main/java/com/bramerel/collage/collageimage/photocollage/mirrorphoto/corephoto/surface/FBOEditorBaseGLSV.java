/*
 * Draws the background and all overlays into an offscreen framebuffer, then draws that
 * framebuffer's texture to the screen through one full-view overlay. Operations set through
 * setOperation therefore filter the whole composite, not a single image. onSurfaceCreated builds
 * that overlay, and onSurfaceChanged, which follows it, rebuilds the framebuffer at the new size.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FBOEditorBaseGLSV extends EditorBaseGLSV 
{
	protected OpenGLOverlay fboOverlay;
	protected IntBuffer framebuffers;
	/**
	 * Texture unit that holds the framebuffer's colour texture; fboOverlay is created to sample
	 * this same unit (7).
	 */
	protected int textureUnit;

	public FBOEditorBaseGLSV(Context context, GLSVListener glsvListener) 
	{
		super(context, glsvListener);
		this.textureUnit = 7;
	}

	@Override
	public void loadImages(final File[] files) 
	{
		queueEvent(new Runnable() 
		{
			public void run() 
			{
				if (files != null) 
				{
					for (int i = 0; i < (files).length; i++)
					{
						FBOOverlay overlay = new FBOOverlay(files[i].getAbsolutePath(), 0,
								(int) FBOEditorBaseGLSV.this.viewWidth, 
								(int) FBOEditorBaseGLSV.this.viewHeight, 
								FBOEditorBaseGLSV.this.overlays.size(), 1);
						FBOEditorBaseGLSV.this.overlays.add(overlay);
					}
				}
			}
		});
	}

	@Override
	protected void drawOverlays() 
	{
		GLES20.glViewport(0, 0, (int) this.viewWidth, (int) this.viewHeight);
		// All scene drawing goes into the framebuffer texture instead of the screen.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers.get(0));

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		this.backgroundOverlay.draw2();
		for (Object overlay : this.overlays) 
		{
			((Overlay) overlay).draw2();
		}
		// Returns to the default framebuffer, which is cleared before the composite texture is
		// drawn over it.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		this.fboOverlay.draw2();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		if (isSquareOnly() && width != height) 
		{
			return;
		}
		super.onSurfaceChanged(gl, width, height);
		
		// Any previous framebuffer is deleted before a new one is made for the new size.
		if (this.framebuffers != null)
			GLES20.glDeleteFramebuffers(1, this.framebuffers);
		
		// The empty texture is created while this unit is active, so it is bound where fboOverlay
		// reads.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + this.textureUnit);
		int i = OpenGLUtils.createEmptyTexture(width, height, GLES20.GL_RGBA);
		
		this.framebuffers = IntBuffer.allocate(1);
		GLES20.glGenFramebuffers(1, this.framebuffers);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers.get(0));
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, i, 0);

		int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		if (status == GLES20.GL_FRAMEBUFFER_COMPLETE) 
		{
			MyUtils.logWarning("FBOEditorBaseGLSV", "\tFBO setup successfully. ");
		} 
		else 
		{
			MyUtils.logWarning("FBOEditorBaseGLSV", "\tError to setup FBO. ");
		}
		// fboOverlay is sized to the full surface, so the composite texture maps one-to-one onto
		// the view.
		this.fboOverlay.setContentHeight(height);
		this.fboOverlay.setContentWidth(width);
		this.fboOverlay.setViewSize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		super.onSurfaceCreated(gl, config);
		this.fboOverlay = new OpenGLOverlay("", 0, 0, this.textureUnit);
	}

	@Override
	public void setOperation(final IOperation[] operations)
	{
		MyUtils.logWarning("FBOEditorBaseGLSV", "setOperation: ");
		queueEvent(new Runnable() 
		{
			public void run() 
			{
				// The operations go to the composite overlay rather than mainOverlay, which
				// loadImages in this class never sets.
				OpenGLOverlay fboOverlay = FBOEditorBaseGLSV.this.fboOverlay;
				if (fboOverlay != null)
				{
					fboOverlay.initOperations(operations);
					requestRender();
				}
			}
		});
	}
}
