/*
 * Runs the shared photo editor with a PhotoShapeBaseHelper and hides the change and random buttons
 * once the base layout is set up.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout action_change = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout action_random = (LinearLayout) findViewById(R.id.action_random);
        // INVISIBLE keeps these buttons' space in the layout, unlike GONE, so the remaining
        // buttons keep their positions.
        action_change.setVisibility(View.INVISIBLE);
        action_random.setVisibility(View.INVISIBLE);
    }

}
