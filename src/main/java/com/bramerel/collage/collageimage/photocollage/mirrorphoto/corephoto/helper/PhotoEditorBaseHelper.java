/*
 * Drives a photo editor screen built around an OpenGL surface view. It reads the image files and
 * options from the launching intent, builds the surface and the effect, frame and default
 * operation lists, and answers menu and operation taps by pushing the selected effect and frame to
 * the surface. Sticker and text editing go to separate part helpers, and activePart records which
 * part owns the bottom bar, so back presses and overlay taps switch between them. The surface
 * calls back through GLSVListener: onReady loads the images once, overlay callbacks route
 * selections to the right part, and onBitmapSaved writes the capture, can repeat it for a batch
 * save, and finishes the activity after a save-and-exit.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.imagesavelib.Utility;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartStickerHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartTextHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBaseHelper extends PartHelper implements GLSVListener {
	private EditorBaseActivityHolder activityHolder;
	/**
	 * Position in currentOperations of the operation being saved during a batch save;
	 * onBitmapSaved advances it before each further save.
	 */
	private int batchIndex;
	/**
	 * Set by beginSave; when true, onBitmapSaved finishes the activity once saving is done.
	 */
	protected boolean saveAndExit;
	protected boolean batchSave;
	protected boolean finishOnDone;
	/**
	 * Raw list of File objects taken from the intent; changeImage replaces its first entry and
	 * onOverlayRemoved drops entries by path.
	 */
	protected List imageFiles;
	protected java.io.File currentFile;
	protected IOperation selectedFrame;
	protected IOperation selectedEffect;
	protected List frameOperations;
	protected List effectOperations;
	protected List defaultOperations;
	protected PartHelper stickerPart;
	protected PartHelper textPart;
	/**
	 * The part whose menu currently fills the bottom bar: this for the main menu, otherwise the
	 * sticker or text part.
	 */
	protected PartHelper activePart;
	/**
	 * Guards onReady so the images are handed to the surface only the first time the surface
	 * reports ready.
	 */
	protected boolean filesLoaded;

	public PhotoEditorBaseHelper(EditorBaseActivityHolder holder) {
		super(holder, null);
		activityHolder = holder;
		batchSave = false;
		imageFiles = new ArrayList();
		// Both the extras bundle and the file array are optional, so the list stays empty when the
		// editor is opened without files.
		if (holder.getIntent().getExtras() != null && holder.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
			Object files[] = (Object[]) holder.getIntent().getExtras().getSerializable("INTENT_FILES");
			for (int j = 0; j < files.length; j++)
				imageFiles.add((File) files[j]);

		}
		// Null when the intent carries no single file; onBitmapSaved later overwrites it with the
		// path it saved to.
		currentFile = (java.io.File) holder.getIntent().getSerializableExtra("INTENT_FILE");
		finishOnDone = holder.getIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false);
		// Called from the constructor, so an override runs before any subclass constructor body;
		// PhotoShapeBaseHelper relies on this to install ShapeEditorGLSV.
		createGlsv(null);
		RelativeLayout centerLayout = (RelativeLayout) holder.findViewById(R.id.center_rl);
		// Index 0 places the surface beneath the layout's other children, and -1 by -1 is
		// MATCH_PARENT in both directions.
		centerLayout.addView(glsv, 0, new android.widget.RelativeLayout.LayoutParams(-1, -1));
		operationsLayout = (ViewGroup) holder.findViewById(R.id.operations_ll);
		menusLayout = (ViewGroup) holder.findViewById(R.id.menus_ll);
		frameOperations = HelperUtils.createFrameOperations(20);
		effectOperations = HelperUtils.createEffectOperations(false);
		defaultOperations = HelperUtils.createDefaultOperations();
		// The first entry of each list is the default selection, so both lists must be non-empty.
		selectedEffect = (IOperation) effectOperations.get(0);
		selectedFrame = (IOperation) frameOperations.get(0);
		mode = 0;
		// Both fields point at the same list, which marks the main menu as the one on screen.
		currentOperations = menus = createMenus();
		refreshOperations();
		activePart = this;
		FrameLayout stickerLayout = (FrameLayout) holder.findViewById(R.id.flSticker);
		textPart = new PartTextHelper(holder, glsv);
		stickerPart = new PartStickerHelper(holder, glsv, stickerLayout);
	}

	@Override
	protected int getBottomColor() {
		return R.color.bottomColor;
	}

	protected void createGlsv(EditorBaseGLSV surfaceView) {
		glsv = surfaceView != null ? surfaceView : new EditorBaseGLSV(activity, this);
	}

	@Override
	protected void onMenuSelected(int j) {
		// Branches on the menu's order value rather than its position; most branches wait for the
		// closing animation before swapping the bar's contents.
		switch (((IMenu) menus.get(j)).getOrder()) {
			case 1:
				runAnimation(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						selectedIndex = (currentOperations = effectOperations).indexOf(selectedEffect);
						if (animateSwitch) {
							switchMenuAnimated(1);
							return;
						} else {
							switchMenu(1);
							return;
						}
					}
				});
				break;
			case 2:
				runAnimation(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						selectedIndex = (currentOperations = frameOperations).indexOf(selectedFrame);
						switchMenu(2);
					}
				});
				break;
			case 3:
				runAnimation(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						selectedIndex = -1;
						currentOperations = defaultOperations;
						switchMenuAnimated(3);
					}
				});
				break;
			// The sticker menu skips the animation: it dismisses whatever part is active and hands
			// the bar to the sticker part at once.
			case 9:
				if (activePart != null)
					activePart.dismissOverlay();
				activePart = stickerPart;
				activePart.attachOverlay(null);
				break;
			case 5:
				runAnimation(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						openTextEditor("");
					}
				});
				break;
			case 4:
				runAnimation(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						// The adjustment control starts at the surface's current split value.
						showAdjustment(4, R.array.adjustV, new float[]{glsv.getSplitV()});
					}
				});
				break;
		}
	}

	@Override
	protected void onOperationSelected(int j) {
		// The meaning of the tapped item depends on mode: mode 1 picks an effect, mode 2 a frame,
		// and mode 3 either a resolution or an effect from the default list.
		IOperation operation = (IOperation) currentOperations.get(j);
		selectedIndex = j;
		switch (mode) {
			case 1:
				selectedEffect = operation;
				CfManager.getInstance().putInt("PREF_EFFECT_ID", j);
				break;
			case 2:
				selectedFrame = operation;
				CfManager.getInstance().putInt("PREF_FRAME_ID", j);
				break;
			case 3:
				setLoading(false);
				// A resolution only resizes the surface layout and returns early, so the stored
				// effect and frame are left unchanged.
				if (operation instanceof IResolution) {
					float scale = ((IResolution) operation).getScale();
					HelperUtils.adjustGlsvLayout(activity, glsv, scale);
					return;
				}
				selectedEffect = operation;
				CfManager.getInstance().putInt("PREF_EFFECT_ID", j);
				break;
		}
		setLoading(false);
		// Every other branch ends here and pushes the effect and frame pair to the surface.
		applyOperations();
	}

	@Override
	protected List createMenus() {
		return HelperUtils.createMenus(activity.getResources());
	}

	public void handleBack() {
		if (tryExit())
			activity.onBackPressed();
	}

	protected void openGallery() {
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", currentFile);
		activity.startActivity(intent);
	}

	/**
	 * Returns true only when the main menu is showing with no sub-mode; otherwise it backs out one
	 * level and returns false, so the activity's own back handling runs only from the top.
	 */
	public boolean tryExit() {
		if (mode != 0) {
			resetMode();
			return false;
		}
		if (activePart == this)
			return true;
		// When the active part cannot dismiss an overlay itself, the selection is cleared and
		// control returns to the main menu.
		if (!activePart.dismissOverlay()) {
			glsv.clearSelection();
			glsv.requestRender();
			activePart = this;
			attachOverlay(null);
		}
		return false;
	}

	public void pauseRender() {
		glsv.onPause();
	}

	public void resumeRender() {
		glsv.onResume();
	}

	public void randomizeEffects() {
		resetSelection();
		if (effectOperations != null) {
			// Yields 0 to 17; an index past the end of the effect list keeps the current effect.
			int j = (int) (Math.random() * 18D);
			if (j < effectOperations.size()) {
				selectedEffect = (IOperation) effectOperations.get(j);
				CfManager.getInstance().putInt("PREF_EFFECT_ID", effectOperations.indexOf(selectedEffect));
			}
		}
		if (frameOperations != null) {
			selectedFrame = pickRandomOperation(new List[]{
					frameOperations
			});
			CfManager.getInstance().putInt("PREF_FRAME_ID", frameOperations.indexOf(selectedFrame));
		}
		applyOperations();
	}

	protected void resetMode() {
		// Runs on the UI thread because callers such as onBitmapSaved may be called from the
		// rendering side.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mode = 0;
				resetSelection();
			}
		});
	}

	public void refreshLayout() {
		glsv.requestRender();
	}

	public void refreshView() {
		glsv.cycleMode();
	}

	protected void applyOperations() {
		// The effect comes before the frame in the array handed to the surface.
		glsv.setOperation(new IOperation[]{
				selectedEffect, selectedFrame
		});
	}

	public void changeImage(File file) {
		MyUtils.logWarning("PhotoEditorBaseHelper", "changeOrAddImage Start.");
		// Only the first file is replaced, so the list must already hold at least one entry, since
		// set(0, ...) on an empty list throws.
		if (imageFiles != null && file != null) {
			imageFiles.set(0, file);
			glsv.clearOverlays();
			glsv.loadImages(new File[]{
					file
			});
		}
	}

	@Override
	protected void onStateChanged(int j) {
		super.onStateChanged(j);
	}

	@Override
	public void onSurfaceChanged(int j, int k) {
	}

	@Override
	public void onOverlaySelected(Overlay overlay) {
		if (overlay == null)
			return;
		PartHelper part = this;
		if (overlay instanceof TextOverlay)
			part = textPart;
		else if (overlay instanceof StickerOverlay)
			part = stickerPart;
		part.resetSelection();
		if (activePart == part) {
			activePart.setOverlay(overlay);
		} else {
			if (activePart != null)
				activePart.dismissOverlay();
			activePart = part;
			part.attachOverlay(overlay);
		}
	}

	@Override
	public void onUpdate() {
		refreshPart();
	}

	@Override
	public void onOverlayAdded(Overlay overlay) {
	}

	@Override
	public void onOverlayRemoved(Overlay overlay) {
		if (imageFiles != null) {
			// java.io.File equality compares paths, so this removes the entry whose path matches
			// the overlay's image.
			java.io.File file = new java.io.File(overlay.getImagePath());
			imageFiles.remove(file);
		}
	}

	@Override
	public void onBitmapSaved(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				// Each save gets a timestamp-named file in the app's save directory.
				currentFile = new java.io.File(AppUtils.getInstance().getSaveDirectory(), (new StringBuilder()).append(AppUtils.getTimestamp()).append(".jpg").toString());
				AppUtils.getInstance().saveBitmap(bitmap, currentFile);
				if (currentFile != null)
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(activity, (new StringBuilder()).append("Image is saved at location ").append(currentFile.getAbsolutePath()).toString(), Toast.LENGTH_LONG).show();
						}

					});
				// In batch mode, apply the next operation and save again
				if (batchSave && ++batchIndex < currentOperations.size()) {
					// Later batch files are named by index, e.g. the second operation is written
					// as 1.jpg.
					currentFile = new java.io.File(AppUtils.getInstance().getSaveDirectory(), (new StringBuilder()).append(batchIndex).append(".jpg").toString());
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Selecting the next operation and calling beginSave again lets the
							// surface capture it, which re-enters this method until the list runs
							// out.
							onOperationSelected(batchIndex);
							beginSave(true);
						}

					});
					return;
				}
			}
			resetMode();
			if (saveAndExit) {
				if (!finishOnDone)
					openGallery();
				saveAndExit = false;
				// The caller receives the saved file both as the result's data URI and as the
				// INTENT_FILE extra.
				activity.setResult(android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(currentFile)).putExtra("INTENT_FILE", currentFile));
				activity.finish();
				Utility.handleSavedImage(activity, currentFile.toString(), "", 0);
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void updateText(String s) {
		glsv.addText(s);
	}

	@Override
	public void onReady() {
		prepareView();
		List list = createMenus();
		// The menu bar is rebuilt only when a fresh menu list has the same size as the current one
		// and the surface allows more than 8 texts.
		if (list.size() > 0 && glsv.getMaxNumOfText() > 8 && menus.size() == list.size()) {
			currentOperations = menus;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshOperations();
				}
			});
		}
		if (!filesLoaded) {
			glsv.loadImages((java.io.File[]) imageFiles.toArray(new File[0]));
			filesLoaded = true;
		}
	}

	/**
	 * After the surface clears, the layout goes back to scale 1.0 on the UI thread.
	 */
	@Override
	public void onCleared() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HelperUtils.adjustGlsvLayout(activity, glsv, 1.0F);
			}
		});
	}

	/**
	 * Capturing is asynchronous; the finished bitmap comes back through onBitmapSaved, which reads
	 * saveAndExit.
	 */
	public void beginSave(boolean exitAfterSave) {
		prepareView();
		saveAndExit = exitAfterSave;
		glsv.captureBitmap();
	}

	/**
	 * Attaching to the main helper always discards any overlay and shows the main menu again.
	 */
	@Override
	public void attachOverlay(Overlay overlay) {
		this.overlay = null;
		currentOperations = menus;
		refreshOperations();
	}

	@Override
	protected void setSplit(float f) {
		glsv.setSplitV(f);
		glsv.requestRender();
	}
}
