/*
 * Feeds the camera preview a chain of GL operations: one mirror layout from a fixed list of 22,
 * plus the effect and frame operations kept by CameraBaseHelper. The constructor restores the last
 * mirror position and the effect-order flag from CfManager. The camera_r1_btn click opens that
 * list as menu 101, and picking an item there replaces currentOperation and saves its position.
 * applyOperations rebuilds the chain on glsv, and setEffectHalf saves the flag before rerunning
 * it. The editor helper reads and writes the same preference keys.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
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
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorCameraHelper extends CameraBaseHelper {

	/**
	 * Holds the mirror operations built for this helper. Positions in this list are the values
	 * stored under PREF_MIRROR_ID, and each one equals that mirror's setIndex value.
	 */
	protected List mirrorList;

	public MirrorCameraHelper(CameraBaseActivity activity) {
		super(activity);
		mirrorEnabled = true;
		mirrorList = createMirrorList();
		// The default position 1 is LRMirror. A stored position past the end, for example 30 with
		// 22 entries, falls back to 1 so that the get below stays in range.
		int itemIndex = CfManager.getInstance().getInt("PREF_MIRROR_ID", 1);
		if (itemIndex >= mirrorList.size()) {
			itemIndex = 1;
		}
		currentOperation = (IOperation) mirrorList.get(itemIndex);
		// Defaults to true. applyOperations uses it to decide whether the effect runs before or
		// after the mirror.
		effectHalf = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true);
	}

	/**
	 * Taken from mirrorList in the constructor, and from the menu-101 list on selection. onClick
	 * looks it up in mirrorList by identity to preselect it.
	 */
	private IOperation currentOperation;

	/**
	 * Passes effectHalf to the mirror first, then installs a new three-step array on glsv, with
	 * the frame always last. With effectHalf true the order is effect, mirror, frame; with false
	 * it is mirror, effect, frame.
	 */
	@Override
	public void applyOperations() {
		((AbstractMirror) currentOperation).setEffectEnabled(effectHalf);
		// The effect goes before or after the mirror depending on effectHalf
		if (effectHalf) {
			glsv.setOperation(new IOperation[] {
					effectOperation, currentOperation, frameOperation, });
		} else {
			glsv.setOperation(new IOperation[] {
					currentOperation, effectOperation, frameOperation, });
		}
	}

	/**
	 * Only while menu 101 is open does the picked item become the mirror and have its position
	 * saved. For other menus the position goes to the base class alone. The mirror is stored
	 * before super runs, so the base handling that follows already sees it.
	 */
	@Override
	protected void onItemSelected(int itemPosition) {
		IOperation o = (IOperation) operationList.get(itemPosition);
		if (this.menuType == 101) {
			currentOperation = o;
			CfManager.getInstance().putInt("PREF_MIRROR_ID", itemPosition);
		}
		super.onItemSelected(itemPosition);
	}

	/**
	 * Handles camera_r1_btn here and sends every other id to the base handler.
	 */
	@Override
	public void onClick(int i) {
		if (i == R.id.camera_r1_btn) {
			animate(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// selectedIndex is looked up in mirrorList directly, so menu 101 opens with
					// the current mirror preselected. indexOf gives -1 if currentOperation is not
					// among these objects.
					selectedIndex = mirrorList.indexOf(currentOperation);
					operationList = mirrorList;
					showMenu(101);
				}
			});
			// Returning here keeps the base onClick from also handling this id.
			return;
		}
		super.onClick(i);
	}

	@Override
	protected void openSettings() {
		Intent intent = new Intent(activity, CameraSettingsActivity.class);
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

	/**
	 * The folder goes to MyGalleryActivity as a Serializable File extra under INTENT_FILE.
	 */
	@Override
	protected void openGallery(File folder) {
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", folder);
		activity.startActivity(intent);
	}

	/**
	 * Saves the flag first, then rebuilds the chain, so the stored value and the rendered order
	 * agree.
	 */
	@Override
	protected void setEffectHalf(boolean effectHalf) {
		this.effectHalf = effectHalf;
		CfManager.getInstance().putBoolean("PREF_EFFECT_HALF", effectHalf);
		applyOperations();
	}

	/**
	 * Builds a new list on every call, so each helper owns its own mirror objects. The add order
	 * fixes the picker positions: M1 is 0, LRMirror is 1 and Repeat16 is 21.
	 */
	public static List createMirrorList() {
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
		// Numbers the mirrors by list position and turns on setUseCoords for each one.
		int i=0;
		for(Iterator it = mirrorList.iterator(); it.hasNext(); i++){
			IMirror mm = (IMirror) it.next();
			mm.setIndex(i);
			mm.setUseCoords(true);
		}
		return mirrorList;
	}
}
