/*
 * Drives the photo editor for mirror images. It builds the editor menus, keeps its own list of 22
 * mirror layouts, and combines the mirror, selectedEffect and selectedFrame into one operation
 * array on a MirrorGLSV. Choosing the menu with order 101 or order 1 swaps operationList and opens
 * a picker once an animation ends; other orders go to PhotoEditorBaseHelper. A pick in the 101
 * picker replaces currentOperation and saves its position. onReady pushes the chain after the base
 * setup finishes.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.AbstractMirror;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.DUMirror;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.LRMirror;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.LuRd;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.M1;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.R41;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.R42;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.R43;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.R44;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.RLMirror;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat16;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat4;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat61;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat62;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat9;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH3;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH4;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatLR2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatUD2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV3;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV4;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.UlDr;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorEditorHelper extends PhotoEditorBaseHelper {

	public MirrorEditorHelper(EditorBaseActivityHolder activity) {
		super(activity);
		mirrorEnabled = true;
		mirrorList = createMirrorList();
		// The editor always starts on M1 at position 0. It writes PREF_MIRROR_ID on selection but
		// does not read it here.
		currentOperation = (IOperation) mirrorList.get(0);
		// Uses the same key and default as the camera helper, so the effect order chosen on either
		// screen carries over to the other.
		effectHalf = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF",true);
	}

	/**
	 * Positions in this list match each mirror's index and the values saved under PREF_MIRROR_ID.
	 */
	private List mirrorList;
	private IOperation currentOperation;

	/**
	 * Holds the same 22 layouts in the same order as MirrorCameraHelper.createMirrorList, so a
	 * saved position names the same layout on both screens. Here only setIndex is applied.
	 */
	private List createMirrorList() {
		ArrayList mirrorList = new ArrayList();
		mirrorList.add(new M1());
		mirrorList.add(new LRMirror());
		mirrorList.add(new RLMirror());
		mirrorList.add(new RepeatV3());
		mirrorList.add(new RepeatH3());
		mirrorList.add(new RepeatV4());
		mirrorList.add(new RepeatH4());
		mirrorList.add(new UDMirror());
		mirrorList.add(new DUMirror());
		mirrorList.add(new R41());
		mirrorList.add(new R42());
		mirrorList.add(new R43());
		mirrorList.add(new R44());
		mirrorList.add(new LuRd());
		mirrorList.add(new UlDr());
		mirrorList.add(new RepeatLR2());
		mirrorList.add(new RepeatUD2());
		mirrorList.add(new Repeat4());
		mirrorList.add(new Repeat61());
		mirrorList.add(new Repeat62());
		mirrorList.add(new Repeat9());
		mirrorList.add(new Repeat16());
		int i=0;
		for(Iterator it = mirrorList.iterator();
				  it.hasNext(); i++){
			IMirror mm = (IMirror) it.next();
			mm.setIndex(i);
		}
		return mirrorList;
	}

	/**
	 * The last Menu argument (101, 1, 2, 3, 5) lines up with the order values that onMenuSelected
	 * switches on. Only 101 and 1 are handled in this class; the rest reach the base class.
	 */
	@Override
	protected List createMenus() {
		ArrayList menuList = new ArrayList();
		menuList.add(new Menu(activity.getString(R.string.editor_mirror_name), "thumbs/menus/mirror.jpg",null, 101));
		menuList.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png",null, 1));
		menuList.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png",null, 2));
		menuList.add(new Menu(activity.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png",null, 3));
		menuList.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png",null, 5));
		return menuList;
	}

	/**
	 * The instanceof guard skips setEffectEnabled when the current operation is not an
	 * AbstractMirror. With effectHalf true the chain is selectedEffect, mirror, selectedFrame;
	 * otherwise it is mirror, selectedEffect, selectedFrame.
	 */
	@Override
	public void applyOperations() {
		if (currentOperation instanceof AbstractMirror) {
			((AbstractMirror) currentOperation).setEffectEnabled(effectHalf);
		}
		// The effect goes before or after the mirror depending on effectHalf
		if (effectHalf) {
			glsv.setOperation(new IOperation[] { selectedEffect,
					currentOperation, selectedFrame, });
		} else {
			glsv.setOperation(new IOperation[] { currentOperation,
					selectedEffect, selectedFrame, });
		}
	}

	/**
	 * A position beyond operationList skips the mirror update but still reaches super. Only in
	 * menu 101 is a pick taken as the mirror and saved; for example, position 3 makes RepeatV3
	 * current and stores 3.
	 */
	@Override
	protected void onOperationSelected(int itemPosition) {
		if (itemPosition < operationList.size()) {
			IOperation itemModel = (IOperation) operationList
					.get(itemPosition);
			if (this.menuType == 101) {
				currentOperation = itemModel;
				CfManager.getInstance().putInt("PREF_MIRROR_ID",itemPosition);
			}
		}
		super.onOperationSelected(itemPosition);
	}

	/**
	 * Orders 1 and 101 return early, so the base handler never sees them. Every other order falls
	 * through to super.
	 */
	@Override
	protected void onMenuSelected(final int position) {
		switch (((IMenu) this.menus.get(position)).getOrder()) {
		case 1:
			animate(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// operationList must point at effectOperations before the picker opens,
					// because onOperationSelected reads positions from operationList.
					operationList = effectOperations;
					selectedIndex = effectOperations
							.indexOf(selectedEffect);
					showOperationMenu(1);
				}
			});
			return;
		case 101:
			animate(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// With operationList set to mirrorList, a later pick maps its position
					// straight to a mirror. selectedIndex preselects the current mirror, or is -1
					// if it is not in the list.
					operationList = mirrorList;
					selectedIndex = mirrorList
							.indexOf(currentOperation);
					showMenu(101);
				}
			});
			return;
		}
		super.onMenuSelected(position);
	}

	@Override
	protected void createGlsv(EditorBaseGLSV glsv) {
		// A MirrorGLSV is built here and passed to the base setup in place of the argument
		// received.
		glsv = new MirrorGLSV(activity, this);
		super.createGlsv(glsv);
	}
	
	@Override
	protected void setEffectHalf(boolean effectHalf) {
		// Saves the flag before rebuilding, so the camera helper reads the same value the next
		// time it is constructed.
		this.effectHalf = effectHalf;
		CfManager.getInstance().putBoolean("PREF_EFFECT_HALF",effectHalf);
		applyOperations();
	}

	@Override
	public void onReady() {
		super.onReady();
		// The constructor does not apply operations, so this call installs the initial mirror,
		// effect and frame on glsv once the base readiness work is done.
		applyOperations();
	}
}
