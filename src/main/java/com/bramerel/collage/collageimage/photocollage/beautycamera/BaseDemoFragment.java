package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;

/**
 * Subclasses share these settings controls; each field is null until ButterKnife binding runs, so
 * read them only after binding.
 */
public class BaseDemoFragment extends DemoFragment {
    @BindView
    protected RadioGroup mEncodeMethodGroup;
    @BindView
    protected CheckBox mAutoStartCheckBox;
    @BindView
    protected CheckBox mShowDebugInfoCheckBox;
    @BindView
    protected EditText mAudioBitRateEditText;
    @BindView
    protected EditText mVideoBitRateEditText;
    @BindView
    protected EditText mFrameRateEditText;
    @BindView
    protected RadioGroup mFacingGroup;
    @BindView
    protected RadioGroup mTargetResGroup;
    @BindView
    protected RadioGroup mOrientationGroup;
}
