/*
 * Photo editor screen that supplies a FiltersEditorHelper through createHelper. After the parent's
 * onCreate, it hides action_change and shows action_random, so both views must exist by then.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new FiltersEditorHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
