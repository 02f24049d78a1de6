/*
 * Shows one image clipped into collage cells using the stencil buffer. An ICurve draws an alpha
 * mask, each cell i is marked with stencil value i, and the main image is drawn once per cell. In
 * filter mode each cell gets its own filter from filterOperations; the frame is then captured in
 * onCapture and becomes the new main bitmap with no effect applied. setCollage must run before
 * refreshStencil or enterFilterMode, since it creates the curve, mask bitmap and canvas they use,
 * and loadImages must first supply the FiltersOverlay main image.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.FiltersOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FiltersEditorGLSV extends EditorBaseGLSV
{

	protected int overlayUnit;
	private List filterOperations;
	private IOperation noEffect;
	protected StencilOverlay stencilOverlay;
	private Bitmap maskBitmap;
	protected float borderWidth;
	private boolean isFiltering;
	private ICurve curve;
	protected int stencilLevel;
	private int stencilCount;
	private Canvas maskCanvas;
	private ByteBuffer pixelBuffer;

	public FiltersEditorGLSV(Context context, GLSVListener glsvListener)
	{
		super(context, glsvListener);
		this.operationList = HelperUtils.createPatterns(0);
		this.filterOperations = new ArrayList();
		this.noEffect = new NoEffect();
		// The border width is kept under a preference key with a default of 0.02, and setCollage
		// reads it again.
		this.borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);
	}

	public float getBorderWidth()
	{
		return this.borderWidth;
	}

	public void clearFilterOperations() 
	{
		this.filterOperations.clear();
	}

	public void refreshStencil() 
	{
		queueEvent(new Runnable() 
		{
			public void run()
			{
				int width = (int) viewWidth;
				int height = (int) viewHeight;
				if (isFiltering)
				{
					// In filter mode the mask is drawn with no border; otherwise it uses the
					// stored width.
					curve.setBorderWidth(0.0F);
				} 
				else 
				{
					curve.setBorderWidth(borderWidth);
				}
				curve.drawMask(maskCanvas);
				stencilOverlay.setViewSize(width, height);
				stencilOverlay.setBitmap(maskBitmap);
				stencilOverlay.loadImage();
				requestRender();
			}
		});
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		if (isSquareOnly() && width != height)
		{
			return;
		}
		super.onSurfaceChanged(gl, width, height);
		if (mainOverlay != null) 
		{
			mainOverlay.fitInside();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		int[] texUnits = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, texUnits, 0);
		maxTextureUnits = texUnits[0];
		// This runs before super, so the units and the stencil overlay exist when the base class
		// continues setup. With more than 8 units, text uses unit 8 and stickers unit 9, apart
		// from the main image's unit 7. Otherwise the base defaults remain: text on 7 and stickers
		// on 8.
		if (maxTextureUnits > 8) 
		{
			overlayUnit = 7;
			stencilLevel = 1;
			textTextureUnit = 8;
			stickerTextureUnit = 9;
		}
		else
		{
			overlayUnit = 7;
			stencilLevel = 1;
		}
		stencilOverlay = new StencilOverlay(stencilLevel);
		super.onSurfaceCreated(gl, config);
	}



	public void enterFilterMode()
	{
		isFiltering = true;
		refreshStencil();
		// Queued after refreshStencil's event, so the mask is redrawn before the main image is
		// resized and reloaded.
		queueEvent(new Runnable() 
		{
			public void run() 
			{
				mainOverlay.setViewSize((int)viewWidth, (int)viewHeight);
				mainOverlay.loadImage();
				listener.onOverlaysReady();
				// The filtered frame is captured next and becomes the main image (onCapture);
				// selection borders stay hidden until then.
				captureRequested = true;
				requestRender();
			}
		});
		
	}

	public void setBorderWidth(float borderWidth) 
	{
		this.borderWidth = borderWidth;
		// The stored value reaches the mask only when refreshStencil or setCollage runs next.
		CfManager.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", borderWidth);
	}

	public void setCollage(final ICurve newCurve)
	{
		this.curve = newCurve;
		this.borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);
		queueEvent(new Runnable()
		{
			public void run() 
			{
				int width = (int) viewWidth;
				int height = (int) viewHeight;
				MyUtils.logWarning("FiltersEditorGLSV", "width:" + width + " height:" + height);
				// ALPHA_8 holds one byte per pixel, so the buffer below is width × height bytes;
				// for example, 1080 × 1080 gives 1,166,400.
				maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
				maskBitmap.setHasAlpha(true);
				maskCanvas = new Canvas(maskBitmap);
				newCurve.setBorderWidth(borderWidth);
				newCurve.setSize(width, height);
				newCurve.drawMask(maskCanvas);
				stencilOverlay.setViewSize(width, height);
				stencilOverlay.setBitmap(maskBitmap);
				stencilOverlay.loadImage();
				pixelBuffer = ByteBuffer.allocate(width * height);
				maskBitmap.copyPixelsToBuffer(pixelBuffer);
				// The curve's count sets how many stencil passes drawOverlays makes.
				stencilCount = newCurve.getCount();
			}
		});
	}

	@Override
	protected void drawOverlays()
	{
		GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		this.backgroundOverlay.draw2();
		GLES20.glEnable(GLES20.GL_STENCIL_TEST);
		GLES20.glClearStencil(0);
		GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
		// The first pass writes only the stencil: colour and depth writes are off, and each cell's
		// draw replaces the stencil value with its index i.
		GLES20.glColorMask(false, false, false, false);
		GLES20.glDepthMask(false);
		for (int i = 1; i <= this.stencilCount; i++) 
		{
			GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
			// The cell index is passed as a fraction of 256; for example, cell 3 becomes
			// 0.01171875.
			this.stencilOverlay.setValue(i * 1.0F / 256.0F);
			this.stencilOverlay.draw2();
		}
		GLES20.glColorMask(true, true, true, true);
		GLES20.glDepthMask(true);
		for (int i = 1; i <= this.stencilCount; i++) 
		{
			// The second pass draws the image only where the stencil equals i, so each draw lands
			// in exactly one cell.
			GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
			// Cell i uses filter i-1; cells past the end of the list keep whatever operation was
			// set before.
			if ((this.isFiltering) && (i <= this.filterOperations.size())) 
			{
				this.mainOverlay.initOperations(new IOperation[]{ (IOperation)this.filterOperations.get(i - 1) });
			}
			this.mainOverlay.draw2();
		}
		GLES20.glDisable(GLES20.GL_STENCIL_TEST);
	}

	private void applyFilterBitmap(final Bitmap bitmap) 
	{
		// This is cleared before the queued work runs, so the next frames draw in normal mode.
		isFiltering = false;
		queueEvent(new Runnable()
		{
			public void run() {
				((FiltersOverlay)mainOverlay).setBitmap(bitmap);
				// The filters are now baked into the bitmap, so the overlay is reset to no effect
				// and the mask is redrawn with its normal border.
				mainOverlay.initOperations(new IOperation[]{ noEffect });
				refreshStencil();
				requestRender();
			}
		});
	}

	public void addFilterOperations(IOperation[] operations) 
	{
		for (IOperation operation : operations) {
			filterOperations.add(operation);
		}
	}

	@Override
	public void loadImages(final File[] files) {
		queueEvent(new Runnable() {
			public void run() {
				if (files != null) {
					// Only the first file is used, and the overlay draws from texture unit
					// overlayUnit.
					mainOverlay = new FiltersOverlay(files[0].getAbsolutePath(),
							(int)viewWidth, (int)viewHeight, overlayUnit);
				}
			}
		});
	}

	@Override
	protected void onCapture()
	{
		Bitmap bitmap = readPixels(0, 0, (int)viewWidth, (int)viewHeight);
		captureRequested = false;
		// In filter mode the capture replaces the main image instead of going to the listener.
		if (this.isFiltering) 
		{
			applyFilterBitmap(bitmap);
		} 
		else 
		{
			this.listener.onBitmapReady(bitmap);
		}
	}

	@Override
	public void setOperation(IOperation[] operations) {
	}
}
