/*
 * Specializes the shared photo editor screen for adjustments. It installs a PhotoAdjustBaseHelper
 * as the editor's helper, sends the reset button to that helper and passes every other click to
 * the base class. After the base layout is built, it shows reset and hides the change and random
 * buttons.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoAdjustBaseHelper(this);
    }

    @Override
    public void onClick(View src) {
        try {
            // The cast holds because createHelper here installs a PhotoAdjustBaseHelper.
            // Exceptions thrown by the reset or by the base handling are caught below and go no
            // further.
            if (src.getId() == R.id.action_reset) {
            	((PhotoAdjustBaseHelper) helper).refreshAdjustment();
            } else {
                super.onClick(src);
            }
        } catch (Exception e) {

        }

    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout action_random = (LinearLayout) findViewById(R.id.action_random);
		LinearLayout action_reset = (LinearLayout) findViewById(R.id.action_reset);
		LinearLayout action_change = (LinearLayout) findViewById(R.id.action_change);

		// This runs after super.onCreate, so the views already exist and their click listeners are
		// already wired; only their visibility changes here.
		action_reset.setVisibility(View.VISIBLE);
		action_change.setVisibility(View.GONE);
		action_random.setVisibility(View.GONE);
	}

}
