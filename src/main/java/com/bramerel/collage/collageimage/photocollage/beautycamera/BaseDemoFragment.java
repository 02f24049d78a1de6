/*
 * Adds protected handles to settings radio groups, checkboxes and text fields on top of
 * DemoFragment, for subclasses to read. ButterKnife fills them by view ID, so they stay null until
 * a bind call runs against an inflated view holding those IDs.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.bramerel.collage.collageimage.photocollage.R;

import butterknife.BindView;

public class BaseDemoFragment extends DemoFragment {
    @BindView(R.id.encode_method_group)
    protected RadioGroup mEncodeMethodGroup;
    @BindView(R.id.auto_start)
    protected CheckBox mAutoStartCheckBox;
    @BindView(R.id.show_debug_info)
    protected CheckBox mShowDebugInfoCheckBox;
    /**
     * EditText yields text, so the bitrate and frame-rate values must be parsed into numbers
     * before use.
     */
    @BindView(R.id.audio_bitrate)
    protected EditText mAudioBitRateEditText;
    @BindView(R.id.video_bitrate)
    protected EditText mVideoBitRateEditText;
    @BindView(R.id.frame_rate)
    protected EditText mFrameRateEditText;
    @BindView(R.id.facing_group)
    protected RadioGroup mFacingGroup;
    @BindView(R.id.target_res_group)
    protected RadioGroup mTargetResGroup;
    @BindView(R.id.orientation_group)
    protected RadioGroup mOrientationGroup;
}
