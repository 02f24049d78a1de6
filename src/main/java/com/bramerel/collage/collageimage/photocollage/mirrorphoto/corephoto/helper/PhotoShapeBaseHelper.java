/*
 * Specialises the editor for shape collages: it swaps in ShapeEditorGLSV, replaces the menu with
 * shape, background and text entries, and sends a background and shape pair to the surface instead
 * of an effect and frame pair. The shape and background menus hand control to their own part
 * helpers; text falls through to the base class. The background choice is kept in one stored int
 * that holds either a background index or a plain RGB color, and applyOperations decodes it on
 * every call.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.graphics.Color;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartShapeBgHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part.PartShapeHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {
	protected IOperation shapeOperation;
	protected IOperation bgOperation;
	protected PartShapeBgHelper shapeBgPart;
	protected PartShapeHelper shapePart;

	public PhotoShapeBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
		// glsv is already a ShapeEditorGLSV here, because the base constructor called the
		// overriding createGlsv.
		shapePart = new PartShapeHelper(holder, glsv, this);
		shapeBgPart = new PartShapeBgHelper(holder, (ShapeEditorGLSV) glsv, this);
		shapeOperation = shapePart.createDefault();
	}

	@Override
	protected void createGlsv(EditorBaseGLSV surfaceView) {
		glsv = surfaceView != null ? surfaceView : new ShapeEditorGLSV(activity, this);
	}

	public void setShapeOperation(IOperation operation) {
		shapeOperation = operation;
	}

	public void setBgOperation(IOperation operation) {
		bgOperation = operation;
	}

	@Override
	protected void onMenuSelected(int j) {
		// Resets the selection before any branch, including the ones passed on to the base class.
		resetSelection();
		switch (((IMenu) menus.get(j)).getOrder()) {
			// Orders 101 and 102 exist only in this class's menu list; order 5 goes to the base
			// class text handling.
			case 102:
				activePart = shapeBgPart;
				activePart.attachOverlay(null);
				return;
			case 101:
				activePart = shapePart;
				activePart.attachOverlay(null);
				return;
		}
		super.onMenuSelected(j);
		return;
	}

	@Override
	public void attachOverlay(Overlay overlay) {
		super.attachOverlay(overlay);
	}

	@Override
	protected List createMenus() {
		ArrayList menuList = new ArrayList();
		menuList.add(new Menu(activity.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, 101));
		menuList.add(new Menu(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
		menuList.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
		return menuList;
	}

	@Override
	public void onSurfaceChanged(int j, int k) {
		applyOperations();
	}

	@Override
	public void randomizeEffects() {
		resetSelection();
		int k;
		if ((int) (Math.random() * 2D) == 1) {
			int bgIndex = (int) (Math.random() * (double) shapeBgPart.getColorCount());
			// Setting the high byte to 1 marks an index, e.g. index 5 is stored as 0x1000005.
			k = 0x1000000 + bgIndex;
			setBgOperation(shapeBgPart.getBgColorOperation(bgIndex));
		} else {
			Random random = new Random();
			// Masking with 0xffffff drops the alpha byte, so a plain color has high byte 0, e.g.
			// red becomes 0x00FF0000.
			k = 0xffffff & Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)) + 0;
		}
		CfManager.getInstance().putInt("PREF_SHAPE_BG_COLOR", k);
		((ShapeEditorGLSV) glsv).setColor(k);
		setShapeOperation(shapePart.getOperation());
		applyOperations();
		glsv.requestRender();
	}

	@Override
	public void applyOperations() {
		// The default -1 has high byte 255, so, like any plain color, it maps to background index
		// 0.
		int storedColor = CfManager.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1);
		// A high byte of 1 marks a background index instead of a plain color
		int highByte = (storedColor >> 24) & 255;
		int bgIndex = 0;
		if (highByte == 1)
			bgIndex = 0xffffff & storedColor;
		// Recomputed from the stored value on each call, so it overrides any operation set through
		// setBgOperation.
		bgOperation = shapeBgPart.getBgColorOperation(bgIndex);
		((ShapeEditorGLSV) glsv).setColor(storedColor);
		// The background goes before the shape; the base effect and frame are not sent.
		glsv.setOperation(new IOperation[]{
				bgOperation, shapeOperation
		});
	}
}
