/*
 * Holds the view references for a settings screen. There are eight radio groups: capture and
 * preview resolution, preview view, background switching, encode scene, encode profile, video
 * codec and AAC profile. There are also three checkboxes: Bluetooth mic, stereo mix and zoom
 * focus. ButterKnife's @BindView fills each field from the layout id in its annotation. Until that
 * binding runs for this object, every field is null.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.bramerel.collage.collageimage.photocollage.R;

import butterknife.BindView;

public class CameraBeautyFragment extends BaseDemoFragment {
    /**
     * The fields are protected rather than private because the binder that ButterKnife generates
     * assigns them directly and cannot reach private fields.
     */
    @BindView(R.id.capture_resolution_group)
    protected RadioGroup mCaptureResGroup;
    @BindView(R.id.preview_resolution_group)
    protected RadioGroup mPreviewResGroup;
    @BindView(R.id.preview_screen_group)
    protected RadioGroup mPreviewViewGroup;
    @BindView(R.id.background_switch_group)
    protected RadioGroup mBgSwitchGroup;
    @BindView(R.id.encode_scene_group)
    protected RadioGroup mEncodeSceneGroup;
    @BindView(R.id.encode_profile_group)
    protected RadioGroup mEncodeProfileGroup;
    @BindView(R.id.video_codecid_group)
    protected RadioGroup mVideoCodecIdGroup;
    @BindView(R.id.aac_profile_group)
    protected RadioGroup mAACProfileGroup;
    @BindView(R.id.bluetooth_mic)
    protected CheckBox mBluetoothMicCheckBox;
    @BindView(R.id.stereo_mix)
    protected CheckBox mStereoStream;
    @BindView(R.id.zoom_focus)
    protected CheckBox mZoomFocus;

}
