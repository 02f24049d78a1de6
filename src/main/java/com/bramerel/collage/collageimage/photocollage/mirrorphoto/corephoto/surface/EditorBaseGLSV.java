/*
 * Provides a GLSurfaceView editor that draws a background, then a list of image overlays, then
 * text and sticker layers. Touches go through a MultiTouchController, which calls back into
 * findOverlayAt, updateTransform and moveOverlay. Rendering is on demand, so each state change
 * ends with requestRender. Work that touches GL state or overlay textures is posted with
 * queueEvent to the GL thread, while callers change selection and list order directly. The surface
 * callbacks set up shared pieces in order: onSurfaceCreated makes the background and border
 * overlays, then onSurfaceChanged sizes the overlays and sets up the text and sticker managers.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker.StickerManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text.TextManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EditorBaseGLSV extends CmGLSV implements MultiTouchController.MultiTouchObjectCanvas
{
	/**
	 * Overlay last hit by findOverlayAt; drawTexts and drawStickers outline it with borderOverlay
	 * when it is a text or sticker overlay.
	 */
	protected Overlay selectedOverlay;
	protected BackgroundOverlay backgroundOverlay;
	/**
	 * Image overlays in draw order: index 0 is drawn first and so lies underneath, and
	 * findOverlayAt searches from the end so the topmost one wins.
	 */
	protected List<Overlay> overlays;
	protected StickerManager 		stickerManager;		
	protected int stickerTextureUnit;

	protected TextManager 			textManager;
	protected int textTextureUnit;
	protected int baseFlag;

	private MultiTouchController touchController;

	private MultiTouchController.PointInfo pointInfo;

	/**
	 * Bit field read by updateTransform and moveOverlay: bit 1 allows rotation, and bit 2 switches
	 * from uniform scale to separate X/Y scale. It starts at 1.
	 */
	private int mode;

	protected Overlay borderOverlay;
	/**
	 * Pattern operations, indexed by the low 24 bits of the value passed to applyOperation.
	 */
	protected List operationList;
				
	public EditorBaseGLSV(Context context, GLSVListener glsvListener)
	{
		super(context, glsvListener);

		this.touchController = new MultiTouchController(this);
		this.pointInfo = new MultiTouchController.PointInfo();
		this.mode = 1;

		this.overlays = new ArrayList();
		this.textTextureUnit = 7;
		this.stickerTextureUnit = 8;
		this.baseFlag = 0;

		this.operationList = HelperUtils.createPatterns(0);

		setEGLContextClientVersion(2);
		// RGBA at 8 bits each, a 16-bit depth buffer and an 8-bit stencil buffer;
		// FiltersEditorGLSV draws its collage cells with stencil tests on this buffer.
		setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		setRenderer(this);
		// Frames are drawn only after requestRender, so each mutator below must request one for
		// its change to show.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}
	
	public void addText(final String text) 
	{
		try {
			queueEvent(new Runnable() 
			{
				public void run() 
				{
					// Null text is dropped without effect; the manager is created here on the GL
					// thread if surface setup has not made it yet.
					if (text != null) 
					{
						if (textManager == null) 
						{
							EditorBaseGLSV.this.textTextureUnit = 7;
							initText();
						}
						EditorBaseGLSV.this.textManager.add(text);
						requestRender();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	protected void drawStickers() 
	{
		if (this.stickerManager != null) 
		{
			GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
			this.stickerManager.render();
			// The border is skipped while a capture is pending, so the captured bitmap carries no
			// selection outline.
			if (!captureRequested) {
				Overlay overlay = this.selectedOverlay;
				if ((overlay != null) && ((overlay instanceof StickerOverlay))) 
				{
					// The border overlay copies each geometry value from the selection, so it is
					// drawn over the same rotated, scaled rectangle with a 10-unit border.
					this.borderOverlay.setViewHeight(viewHeight);
					this.borderOverlay.setViewWidth(viewWidth);
					this.borderOverlay.setPositionX(overlay.getPositionX());
					this.borderOverlay.setPositionY(overlay.getPositionY());
					this.borderOverlay.setUserScaleX(overlay.getUserScaleX());
					this.borderOverlay.setUserScaleY(overlay.getUserScaleY());
					this.borderOverlay.setRotation(overlay.getRotation());
					this.borderOverlay.setFitScaleX(overlay.getFitScaleX());
					this.borderOverlay.setFitScaleY(overlay.getFitScaleY());
					this.borderOverlay.setContentWidth(overlay.getContentWidth());
					this.borderOverlay.setContentHeight(overlay.getContentHeight());
					((BorderOverlay)this.borderOverlay).setBorder(10.0F);
					this.borderOverlay.draw2();
				}
			}
		}
	}

	@Override
	protected void drawTexts() 
	{
		if (this.textManager != null) 
		{
			GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
			this.textManager.render();
			// Same outline logic as drawStickers, applied when the selection is a text overlay.
			if (!captureRequested) {
				Overlay overlay = this.selectedOverlay;
				if ((overlay != null) && ((overlay instanceof TextOverlay))) {
					this.borderOverlay.setViewHeight(viewHeight);
					this.borderOverlay.setViewWidth(viewWidth);
					this.borderOverlay.setPositionX(overlay.getPositionX());
					this.borderOverlay.setPositionY(overlay.getPositionY());
					this.borderOverlay.setUserScaleX(overlay.getUserScaleX());
					this.borderOverlay.setUserScaleY(overlay.getUserScaleY());
					this.borderOverlay.setRotation(overlay.getRotation());
					this.borderOverlay.setFitScaleX(overlay.getFitScaleX());
					this.borderOverlay.setFitScaleY(overlay.getFitScaleY());
					this.borderOverlay.setContentWidth(overlay.getContentWidth());
					this.borderOverlay.setContentHeight(overlay.getContentHeight());
					((BorderOverlay)this.borderOverlay).setBorder(10.0F);

					this.borderOverlay.draw2();
				}
			}
		}
	}
	
	public void addTextOverlay(Overlay overlay) 
	{
		// textManager must already exist; initText creates it in onSurfaceChanged.
		this.textManager.put(overlay);
	}

	public  void clearOverlays() 
	{
		this.overlays.clear();
	}

	public void clearSelection() 
	{
		this.selectedOverlay = null;
	}

	/**
	 * Called from onSurfaceCreated once the GL context exists; each entry is cast to
	 * OpenGLOverlay, so the list must hold only that type here.
	 */
	protected void release() 
	{
		for (Object t : overlays) 
		{
			((OpenGLOverlay) t).fitInside();
		}
		if (this.textManager != null) 
		{
			this.textManager.drawAll();
		}
		if (this.stickerManager != null) 
		{
			this.stickerManager.drawAll();
		}
	}

	protected void resizeOverlays() 
	{
		// Runs on the GL thread because loadImage uploads textures; the listener hears
		// onOverlaysReady only after every overlay has been resized and reloaded.
		queueEvent(new Runnable() 
		{
			public void run() 
			{
				for (Object overlay : EditorBaseGLSV.this.overlays) 
				{
					((Overlay) overlay).setViewSize((int)EditorBaseGLSV.this.viewWidth, (int)EditorBaseGLSV.this.viewHeight);
					((Overlay) overlay).loadImage();
				}
				EditorBaseGLSV.this.listener.onOverlaysReady();
			}
		});
	}
	
	protected void initStickers() 
	{
		if (this.stickerManager == null) 
		{
			this.stickerManager = new StickerManager(this.stickerTextureUnit,
					getContext());
		}
		// setup runs on every call, not just on creation, so a resized surface passes its new
		// dimensions.
		this.stickerManager.setup((int)viewWidth, (int)viewHeight,
				this.renderConfig);
		this.stickerManager.reload();
	}

	protected void initText() 
	{
		if (this.textManager == null)
		{
			this.textManager = new TextManager(this.textTextureUnit,
					getContext());
		}
		this.textManager.setup((int)viewWidth, (int)viewHeight,
				this.renderConfig);
		this.textManager.reload();
	}

	public void cycleMode()
	{
		// Cycles 1 → 2 → 0 → 1: rotation with uniform scale, then separate X/Y scale with no
		// rotation, then uniform scale only.
		this.mode = ((this.mode + 1) % 3);
		requestRender();
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// Square-only views ignore non-square sizes entirely and keep the previous viewport and
		// overlays.
		if (isSquareOnly() && width != height)
		{
			return;
		}
		super.onSurfaceChanged(gl, width, height);
		listener.onSurfaceChanged(width, height);
		initText();
		resizeOverlays();
		// The sticker manager uses texture unit 8 by default, which exists only when more than 8
		// units are reported.
		if (this.maxTextureUnits > 8) 
		{
			initStickers();
		}
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Source-alpha blending lets transparent pixels of later layers show the layers drawn
		// before them.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		this.backgroundOverlay = new BackgroundOverlay();
		this.borderOverlay = new BorderOverlay();
		release();
		listener.onSurfaceReady();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.touchController.onTouchEvent(event);
	}

	public void setOperation(final IOperation[] operations) {
		MyUtils.logWarning("EditorBaseGLSV", "setOperation: ");
		queueEvent(new Runnable()
		{
			public void run() {
				OpenGLOverlay overlay = EditorBaseGLSV.this.mainOverlay;
				if ((overlay != null) && (operations != null)) {
					overlay.initOperations(operations);
					requestRender();
				}
			}
		});
	}

	public void loadImages(final File[] files) {
		queueEvent(new Runnable() {
			public void run() {
				if (files != null) {
					for (int i = 0; i < (files).length; i++) {
						// Each overlay gets its list position at creation; for example, two files
						// loaded into an empty list get 0 and 1.
						OpenGLOverlay overlay = new OpenGLOverlay(files[i].getAbsolutePath(), 0, (int) EditorBaseGLSV.this.viewWidth, (int) EditorBaseGLSV.this.viewHeight, EditorBaseGLSV.this.overlays.size(), 1);
						EditorBaseGLSV.this.overlays.add(overlay);
					}
					// The main overlay is whatever sits at index 0, which is an earlier overlay if
					// the list was not cleared first.
					EditorBaseGLSV.this.mainOverlay = ((OpenGLOverlay) EditorBaseGLSV.this.overlays.get(0));
				}
			}
		});
	}

	@Override
	protected void drawOverlays() {
		// The background is drawn first, then the overlays in list order, so later overlays paint
		// over earlier ones.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
		this.backgroundOverlay.draw2();
		for (Object overlay : this.overlays) {
			((Overlay) overlay).draw2();
		}
	}

	public void addSticker(final String path) {
		queueEvent(new Runnable()
		{
			public void run() {
				Log.i("EditorBaseGLSV", "run: path = " + path);
				// Stickers are ignored when the manager was never created, which is the case when
				// 8 or fewer texture units exist.
				if (EditorBaseGLSV.this.stickerManager == null) {
					return;
				}
				EditorBaseGLSV.this.stickerManager.add(path);
				requestRender();
			}
		});
	}

 	public void updateText(final TextOverlay overlay, String text)
	{
		// The text is set on the caller's thread; re-registering the overlay with the manager
		// happens on the GL thread.
		overlay.setText(text);
		queueEvent(new Runnable() 
		{
			public void run() 
			{
				EditorBaseGLSV.this.textManager.put(overlay);
			}
		});
	}

	@Override
	public Overlay findOverlayAt(MultiTouchController.PointInfo point) {
		// Hit priority is text first, then stickers, then image overlays.
		Overlay overlay = (this.textManager != null) ? this.textManager.findOverlayAt(point) : null;
		if ((overlay == null) && (this.stickerManager != null)) {
			overlay = this.stickerManager.findOverlayAt(point);
		}
		float x;
		float y;
		if (overlay == null) {
			int i = this.overlays.size();
			while (--i >= 0) {
				Overlay overlay1 = this.overlays.get(i);
				// Image overlays are tested in coordinates centred on the view; for example, a tap
				// at (540, 300) in a 1080×1080 view becomes (0, -240).
				x = point.getX() - this.viewWidth / 2.0F;
				y = point.getY() - this.viewHeight / 2.0F;
				if (overlay1.containsPoint(x, y)) {
					overlay = overlay1;
					break;
				}
			}
		}
		// The listener is told only when the selection actually changes, including a change to
		// null when a tap hits nothing.
		if (overlay != this.selectedOverlay) {
			this.selectedOverlay = overlay;
			this.listener.onOverlaySelected(overlay);
			requestRender();
		}
		return overlay;
	}

	public void sendToBack(Overlay overlay)
	{
		// remove returns false for an overlay not in the list, so nothing is inserted and no
		// duplicate can appear.
		if (this.overlays.remove(overlay)) {
			this.overlays.add(0, overlay);
		}
		requestRender();
	}

	public void updateTransform(Overlay overlay, MultiTouchController.PositionAndScale positionAndScale) {
		float scale = (overlay.getUserScaleX() + overlay.getUserScaleY()) / 2.0F;
		// The controller receives both a uniform scale (the mean of X and Y) and the separate
		// scales, with flags from mode choosing which it may change; rotation is allowed only when
		// bit 1 is set.
		positionAndScale.set(overlay.getPositionX(),
				overlay.getPositionY(),
				(this.mode & 0x2) == 0,
				scale,
				(this.mode & 0x2) != 0,
				overlay.getUserScaleX(),
				overlay.getUserScaleY(),
				(this.mode & 0x1) != 0,
				overlay.getRotation());
	}

	public void removeOverlay(Overlay overlay) {
		// When the list is non-empty, the selection is cleared and the listener notified even if
		// the overlay was not in the list.
		if ((this.overlays != null) && (this.overlays.size() > 0)) {
			this.overlays.remove(overlay);
			this.listener.onOverlayRemoved(overlay);
			this.selectedOverlay = null;
			this.listener.onOverlaySelected(null);
		}
		requestRender();
	}

	public void addStickerOverlay(Overlay overlay)
	{
		this.stickerManager.put(overlay);
	}

	public void bringToFront(Overlay overlay) {
		if (this.overlays.remove(overlay)) {
			this.overlays.add(this.overlays.size(), overlay);
		}
		requestRender();
	}

	public boolean moveOverlay(Overlay overlay, MultiTouchController.PositionAndScale positionAndScale, MultiTouchController.PointInfo point) {
		this.pointInfo.set(point);
		// The mode is passed on so the overlay applies only the transform kinds the controller was
		// allowed to change.
		boolean changed = overlay.applyTouch(positionAndScale, this.mode, this.pointInfo.getAction());
		// onOverlayMoved fires on every touch move, but a frame is requested only when the overlay
		// changed.
		this.listener.onOverlayMoved(overlay);
		if (changed) 
		{
			requestRender();

		}
		return changed;
	}


	public void onOverlayDragged(Overlay overlay, MultiTouchController.PointInfo point)
	{
	}

	public void swapOverlays(int src, int desc) {
		// Both indices must be in range, or Collections.swap throws IndexOutOfBoundsException.
		Collections.swap(this.overlays, src, desc);
	}

	// The high byte selects the kind: 0 = background colour, 1 = pattern index in the lower bytes.
	public void applyOperation(final int type) 
	{
		// For example, 0x01000003 gives kind 1 and pattern index 3, while 0x00FF8800 gives kind 0
		// and the whole int goes to setColor. Other kinds are ignored.
		int i = type >> 24 & 0xFF;
		if (i == 0) 
		{
			// The colour is set directly on the calling thread; only the pattern branch below is
			// queued to the GL thread.
			this.backgroundOverlay.setColor(type);
			requestRender();
			return;
		}
		if (i == 1) 
		{
			queueEvent(new Runnable() 
			{
				public void run() 
				{
					EditorBaseGLSV.this.backgroundOverlay.initOperations(new IOperation[] { (IOperation)EditorBaseGLSV.this.operationList.get(type & 0xFFFFFF) });
					requestRender();
				}
			});

		}
	}

	@Override
	public void onOverlayDragged(Object overlay, MultiTouchController.PointInfo touchPoint)
	{
		// These three bridge the controller's Object-typed interface, and their casts require it
		// to pass back objects obtained from findOverlayAt.
		onOverlayDragged((Overlay)overlay, touchPoint);
	}

	@Override
	public void updateTransform(Object overlay, MultiTouchController.PositionAndScale newImgPosAndScale)
	{
		updateTransform((Overlay)overlay, newImgPosAndScale);
	}

	@Override
	public boolean moveOverlay(Object overlay, MultiTouchController.PositionAndScale newImgPosAndScale, MultiTouchController.PointInfo touchPoint)
	{
		return moveOverlay((Overlay)overlay, newImgPosAndScale, touchPoint);
	}
}
