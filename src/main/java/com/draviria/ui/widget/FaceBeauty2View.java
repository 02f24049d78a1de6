/*
 * Builds the skin-beauty panel: four radio buttons pick which of four slider sections is shown,
 * and each slider's value is restored from SharePreferenceMgr and written back to it on every
 * change. Each change is also forwarded to the OnViewEventListener with a row id from 2 to 5. A
 * switch icon turns the whole effect on or off. It stores the flag, notifies the listener and
 * enables or disables every slider. The close control only asks the listener to close the panel.
 */
package com.draviria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draviria.ui.OnViewEventListener;
import com.draviria.ui.R;
import com.draviria.ui.model.SharePreferenceMgr;

import java.util.ArrayList;
import java.util.List;

public class FaceBeauty2View extends FrameLayout implements View.OnClickListener {

    private RadioGroup mRadioGroupSkin;
    private View mViewSkinWhite;
    private View mViewSkinBlemish;
    private View mViewSkinSaturation;
    private View mViewSkinTender;
    private View mViewClosePanel;
    private ImageView mSwitchBeautySecond;
    /**
     * Preference store, read for initial slider values and the on/off flag, and written on each
     * slider change and switch toggle.
     */
    private SharePreferenceMgr instance;

    private OnViewEventListener onEventListener;

    /**
     * One row per slider. It is filled by initSeekBarUI, and updateView walks it, so the rows must
     * exist before updateView runs.
     */
    private List<SeekBarRow> seekBarRowList = new ArrayList<>();

    /**
     * Mirrors the stored beauty-enabled flag. It is flipped only by the switch icon.
     */
    private boolean isOpen = false;

    public FaceBeauty2View(Context context) {
        super(context);
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        instance = SharePreferenceMgr.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.face_skin_layout, this);
        mRadioGroupSkin = (RadioGroup) findViewById(R.id.radio_group_skin);
        mViewSkinWhite = findViewById(R.id.layout_skin_white);
        mViewSkinBlemish = findViewById(R.id.layout_skin_blemish);
        mViewSkinSaturation = findViewById(R.id.layout_skin_saturation);
        mViewSkinTender = findViewById(R.id.layout_skin_tenderness);

        // The check happens before the change listener is attached, so the matching visibility for
        // the default tab has to be set by hand here.
        mRadioGroupSkin.check(R.id.btn_skin_white);
        mViewSkinWhite.setVisibility(View.VISIBLE);
        mViewSkinBlemish.setVisibility(View.GONE);
        mViewSkinSaturation.setVisibility(View.GONE);
        mViewSkinTender.setVisibility(View.GONE);
        mRadioGroupSkin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the four known buttons leaves every section's visibility as it
                // was.
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.btn_skin_white) {
                    mViewSkinWhite.setVisibility(View.VISIBLE);
                    mViewSkinBlemish.setVisibility(View.GONE);
                    mViewSkinSaturation.setVisibility(View.GONE);
                    mViewSkinTender.setVisibility(View.GONE);
                } else if (radioButtonId == R.id.btn_skin_blemish) {
                    mViewSkinWhite.setVisibility(View.GONE);
                    mViewSkinBlemish.setVisibility(View.VISIBLE);
                    mViewSkinSaturation.setVisibility(View.GONE);
                    mViewSkinTender.setVisibility(View.GONE);
                } else if (radioButtonId == R.id.btn_skin_saturation) {
                    mViewSkinWhite.setVisibility(View.GONE);
                    mViewSkinBlemish.setVisibility(View.GONE);
                    mViewSkinSaturation.setVisibility(View.VISIBLE);
                    mViewSkinTender.setVisibility(View.GONE);
                } else if (radioButtonId == R.id.btn_skin_tenderness) {
                    mViewSkinWhite.setVisibility(View.GONE);
                    mViewSkinBlemish.setVisibility(View.GONE);
                    mViewSkinSaturation.setVisibility(View.GONE);
                    mViewSkinTender.setVisibility(View.VISIBLE);
                }
            }
        });
        mSwitchBeautySecond = (ImageView) findViewById(R.id.switch_beauty_second);
        mSwitchBeautySecond.setOnClickListener(this);

        mViewClosePanel = findViewById(R.id.close_skin);
        mViewClosePanel.setOnClickListener(this);

        // Rows are built before the flag is read and updateView runs, because updateView enables
        // or disables whatever rows the list holds.
        initSeekBarUI();
        isOpen = instance.isBeautyEnabled();
        updateView();
    }

    private void initSeekBarUI() {
        seekBarRowList.clear();
        // The id, from 2 to 5, ties a row to its case in saveBeautyConfig and is passed unchanged
        // to onAdjustFaceBeauty.
        seekBarRowList.add(new SeekBarRow(2,
                (SeekBar) findViewById(R.id.seekbar_skinPerfection),
                (TextView) findViewById(R.id.text_skinPerfection),
                instance.getSkinWhite()));
        seekBarRowList.add(new SeekBarRow(3,
                (SeekBar) findViewById(R.id.seekbar_skinRemoveBlemishes),
                (TextView) findViewById(R.id.text_skinRemoveBlemishes),
                instance.getSkinRemoveBlemishes()));
        seekBarRowList.add(new SeekBarRow(4,
                (SeekBar) findViewById(R.id.seekbar_skinSaturation),
                (TextView) findViewById(R.id.text_skinSaturation),
                instance.getSkinSaturation()));
        seekBarRowList.add(new SeekBarRow(5,
                (SeekBar) findViewById(R.id.seekbar_skinTenderness),
                (TextView) findViewById(R.id.text_skinTenderness),
                instance.getSkinTenderness()));
        for (final SeekBarRow row : seekBarRowList) {
            int initValue = row.initValue;
            // Progress is set before the change listener is attached. Restoring a stored value
            // therefore neither saves it again nor calls onEventListener, which is still unset
            // during construction.
            row.seekBar.setProgress(initValue);
            row.value.setText(Integer.toString(initValue));
            row.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    row.value.setText(Integer.toString(progress));
                    saveBeautyConfig(row.id, progress);
                    // The listener is used without a null check, so setOnEventListener must be
                    // called before the user can move a slider.
                    onEventListener.onAdjustFaceBeauty(row.id, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * Maps a row id to its preference setter. An id outside 2 to 5 stores nothing.
     */
    private void saveBeautyConfig(int id, int value) {
        switch (id) {
            case 2:// 美白
                instance.setSkinPerfection(value);
                break;
            case 3://磨皮
                instance.setSkinRemoveBlemishes(value);
                break;
            case 4:// 饱和度
                instance.setSkinSaturation(value);
                break;
            case 5://嫩肤
                instance.setSkinTenderness(value);
                break;
        }
    }

    private void updateView() {
        // Disabled sliders keep their values but cannot be dragged until the switch is turned back
        // on.
        mSwitchBeautySecond.setImageResource(isOpen ? R.drawable.kai : R.drawable.guan);
        for (SeekBarRow row : seekBarRowList) {
            row.seekBar.setEnabled(isOpen);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.switch_beauty_second) {
            // The new state is saved before the listener is told, so anything the listener reads
            // from preferences already shows the toggle.
            isOpen = !isOpen;
            instance.setBeautyEnabled(isOpen);
            onEventListener.onSwitchBeauty2(isOpen);
            updateView();
        }

        // The clicked id is checked against each control separately, and each control has a
        // distinct id, so one click triggers at most one branch.
        if (vId == R.id.close_skin) {
            onEventListener.onClosePanel();
        }
    }

    public void setOnEventListener(OnViewEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Both XML constructors run the same init, so every instance inflates the same layout and
     * restores the same state.
     */
    public FaceBeauty2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FaceBeauty2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
}
