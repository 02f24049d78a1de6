/*
 * An editor screen that uses a MirrorEditorHelper for its menus and rendering. After the base
 * onCreate it hides the action_random and action_change buttons. It uses INVISIBLE rather than
 * GONE, so both buttons keep their space and the layout does not shift.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.helper.MirrorEditorHelper;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoEditorBaseActivity;

public class MirrorEditorActivity extends MyPhotoEditorBaseActivity {

	@Override
	protected void createHelper() {
		helper = new MirrorEditorHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout r = findViewById(R.id.action_random);
		LinearLayout c = findViewById(R.id.action_change);
		r.setVisibility(View.INVISIBLE);
		c.setVisibility(View.INVISIBLE);
	}
}
