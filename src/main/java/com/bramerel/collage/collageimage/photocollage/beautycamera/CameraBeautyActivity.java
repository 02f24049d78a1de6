/*
 * Creates a KSYStreamer on the preview surface. It starts and stops the camera preview as the
 * activity resumes and pauses, and releases the streamer on destroy. The effect panel fragment
 * reads mStreamer and sends entry picks here through onEffectSelected, which builds a filter from
 * the chosen config and installs it. Slider changes arrive through onCustomBeautyChanged and
 * rebuild the current filter when it is the custom one. The capture button hands the streamer to
 * CameraCaptureUtils, and the effect button shows the panel again after its back bar hid it.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bramerel.collage.collageimage.photocollage.R;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.kit.KSYStreamer;

/**
 * The beauty camera: a live preview of the streamer with the beauty effect panel, a focus and
 * zoom hint over the preview, and capture, which saves the frame and opens CameraPreviewActivity.
 */
public class CameraBeautyActivity extends AppCompatActivity implements View.OnClickListener,
        BeautyEffectAdapter.onBeautyChangeListener, BeautyEffectView.OnCustomBeautyChangeListener {

    /**
     * Package-private so BeautyEffectFragment can build its effect configs from it.
     */
    KSYStreamer mStreamer;
    /**
     * The last chosen entry, kept so slider changes can rebuild it; null until the first pick.
     */
    private BeautyEffectConfig currentConfig;
    private Fragment effectFragment;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CameraBeautyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the window accepts feature requests only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera_beauty);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mStreamer = new KSYStreamer(this);
        mStreamer.setDisplayPreview((GLSurfaceView) findViewById(R.id.camera_preview));
        CameraTouchHelper touchHelper = new CameraTouchHelper();
        touchHelper.setCameraHintView((CameraHintView) findViewById(R.id.camera_hint_view));
        // Touches on the preview go to the helper, which drives the hint view.
        findViewById(R.id.camera_preview).setOnTouchListener(touchHelper);

        findViewById(R.id.btn_capture).setOnClickListener(this);
        findViewById(R.id.btn_beauty_effect).setOnClickListener(this);
        effectFragment = new BeautyEffectFragment();
        // The commit runs later, so the fragment's view, which reads mStreamer, is built after the
        // streamer above exists.
        getSupportFragmentManager().beginTransaction().replace(R.id.beauty_effect_container, effectFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStreamer.startCameraPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStreamer.stopCameraPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStreamer.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_capture) {
            CameraCaptureUtils.captureScreenshot(this, mStreamer);
        } else if (v.getId() == R.id.btn_beauty_effect) {
            getSupportFragmentManager().beginTransaction().show(effectFragment).commit();
        }
    }

    @Override
    public void onEffectSelected(int position, BeautyEffectConfig config) {
        currentConfig = config;
        // The filter is built fresh from the config on every call, which is what lets
        // onCustomBeautyChanged pick up new slider values.
        mStreamer.getImgTexFilterMgt().setFilter(BeautyEffectConfigMgr.createFilter(config, this, mStreamer));
    }

    /**
     * The Custom entry reads the stored values only when its filter is built, so it is built again.
     */
    @Override
    public void onCustomBeautyChanged() {
        // With no entry picked yet, slider moves store their values but leave the preview
        // unchanged. The position passed on is 0, which onEffectSelected does not use.
        if (currentConfig != null && currentConfig.getFilterType() == 299) {
            onEffectSelected(0, currentConfig);
        }
    }
}
