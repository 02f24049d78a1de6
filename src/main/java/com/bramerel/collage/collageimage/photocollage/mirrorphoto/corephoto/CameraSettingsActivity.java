/*
 * Builds a settings screen entirely in code: a vertical list of check boxes inside a scroll view.
 * Each box is bound to one boolean in the shared CfManager store. A box starts from the stored
 * value, with true as its fallback, and writes back on every toggle, so the screen has no save
 * step.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;

/**
 * Camera options, one switch per stored preference. INTENT_CAMERA_SETTINGS picks the set: 1 for
 * the blender, shape and mirror cameras (effect on half), 2 for the collage cameras (capture
 * every cell, random effect per cell); without it, the common ones only.
 */
public class CameraSettingsActivity extends EditorBaseActivityHolder {

    /**
     * The two common switches always come first; the type-specific pair is appended below them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes sure the preference store exists before addSwitch reaches it through getInstance.
        CfManager.getOrCreate(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        addSwitch(list, R.string.settings_shake_random, "PREF_SHAKE_RANDOM", true);
        addSwitch(list, R.string.settings_show_after_capture, "PREF_SHOW_AFTER_CAPTURE", true);
        // Any value other than 1 or 2, not only a missing extra, falls through to the common
        // switches.
        int type = getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 0);
        if (type == 1) {
            addSwitch(list, R.string.settings_effect_half, "PREF_EFFECT_HALF", true);
            addSwitch(list, R.string.settings_blender_effect_half, "PREF_BLENDER_EFFECT_HALF", true);
        } else if (type == 2) {
            addSwitch(list, R.string.settings_capture_n, "PREF_CAPTURE_N", true);
            addSwitch(list, R.string.settings_random_effect, "PREF_RANDOM_EFFECT", true);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        // Called last, after the content view is in place; the base version does nothing.
        initUtils();
    }

    /**
     * Adds one check box bound to a preference key, using label, a string resource id, as its
     * text.
     */
    private void addSwitch(LinearLayout list, int label, final String key, boolean defValue) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        // The initial state comes from the store, with defValue passed as its fallback.
        box.setChecked(CfManager.getInstance().getBoolean(key, defValue));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Stores the new state at once under the key captured for this box, so each box
                // writes only its own preference.
                CfManager.getInstance().putBoolean(key, checked);
            }
        });
        list.addView(box);
    }

    protected void initUtils() {
    }
}
