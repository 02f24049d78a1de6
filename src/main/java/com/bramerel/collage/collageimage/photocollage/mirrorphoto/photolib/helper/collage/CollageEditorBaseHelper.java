/*
 * Supplies the collage editor with its own menu set of three entries, each drawing its thumbnail
 * from under thumbs/menus/.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.helper.collage;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class CollageEditorBaseHelper extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper {
	public CollageEditorBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}

	/**
	 * Builds a new list on every call, in the order Effect, Frame, Reso. Each entry has a null
	 * third argument and takes 1, 2 and 3 as its last argument.
	 */
	@Override
	protected List createMenus() {
		List menus = new ArrayList();
		menus.add(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1));
		menus.add(new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2));
		menus.add(new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3));
		return menus;
	}
}
