/*
 * Inflates one layout that holds both a horizontal effect strip and a group of three sliders; the
 * host calls showEffects or showCustomSliders to make one of them visible. Each slider move writes
 * the new ratio to SharePreferenceMgr and then tells the listener, which rebuilds the live filter
 * from the stored values. The listener must be given through showCustomSliders before any slider
 * can fire.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.draviria.ui.model.SharePreferenceMgr;

/**
 * One layer of the beauty effect panel: either the strip of beauty entries or the sliders of the
 * Custom entry. Slider values are stored as ratios 0..1 (progress / 100).
 */
public class BeautyEffectView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Told after each slider change has been stored.
     */
    public interface OnCustomBeautyChangeListener {
        void onCustomBeautyChanged();
    }

    private RecyclerView mEffectList;
    private View mCustomLayout;
    private SeekBar mGrindBar;
    private SeekBar mWhitenBar;
    private SeekBar mRuddyBar;
    private OnCustomBeautyChangeListener customListener;

    public BeautyEffectView(Context context) {
        super(context);
        init();
    }

    public BeautyEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this frame, so the views found below are its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_beauty_effect, this);
        mEffectList = findViewById(R.id.beauty_effect_list);
        mCustomLayout = findViewById(R.id.beauty_custom_layout);
        mGrindBar = findViewById(R.id.seekbar_beauty_grind);
        mWhitenBar = findViewById(R.id.seekbar_beauty_whiten);
        mRuddyBar = findViewById(R.id.seekbar_beauty_ruddy);
    }

    public void showEffects(BeautyEffectAdapter adapter) {
        mEffectList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mEffectList.setAdapter(adapter);
        mEffectList.setVisibility(View.VISIBLE);
    }

    /**
     * The sliders start at the stored custom values; listeners are attached after that, so loading
     * stores nothing.
     */
    public void showCustomSliders(OnCustomBeautyChangeListener listener) {
        customListener = listener;
        SharePreferenceMgr mgr = SharePreferenceMgr.getInstance();
        // A stored ratio of 0.456 becomes progress 46 after rounding.
        mGrindBar.setProgress(Math.round(mgr.getBeautyCustomGrin() * 100));
        mWhitenBar.setProgress(Math.round(mgr.getBeautyCustomWhiten() * 100));
        mRuddyBar.setProgress(Math.round(mgr.getBeautyCustomRosy() * 100));
        mGrindBar.setOnSeekBarChangeListener(this);
        mWhitenBar.setOnSeekBarChangeListener(this);
        mRuddyBar.setOnSeekBarChangeListener(this);
        mCustomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 37 stores 0.37. The handler also runs for changes made in code, since fromUser
        // is never checked.
        float ratio = progress / 100f;
        if (seekBar == mGrindBar) {
            SharePreferenceMgr.getInstance().setBeautyCustomGrin(ratio);
        } else if (seekBar == mWhitenBar) {
            SharePreferenceMgr.getInstance().setBeautyCustomWhiten(ratio);
        } else {
            SharePreferenceMgr.getInstance().setBeautyCustomRosy(ratio);
        }
        // Never null here, because the bars get this listener only after showCustomSliders has set
        // it.
        customListener.onCustomBeautyChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
