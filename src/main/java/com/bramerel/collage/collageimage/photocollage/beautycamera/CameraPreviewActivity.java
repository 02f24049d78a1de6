/*
 * Shows a captured JPEG whose path arrives as a JSON-encoded BundleDataConfig under the "config"
 * extra, with cancel, save, share and edit actions. onCreate parses the config in initData before
 * building any view, then loads the image, wires the four buttons to onClick and sets up the
 * AdManager. Save marks the file as kept only when the ad popup reports it closed. Leaving without
 * that flag, through back or cancel, removes the file through CameraCaptureUtils.deleteAndFinish.
 * launchActivity writes the config under the same key that parseConfig reads.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.ConstantAds;
import com.core.adslib.sdk.OnAdsPopupListenner;
import com.google.gson.GsonBuilder;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;

public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so that the anonymous ad listener can reach this activity as a Context.
     */
    private Activity activity;

    private ImageView previewImage;
    private View saveButton;
    private View shareButton;
    /**
     * Set only in onAdsClose; it decides whether going back keeps the capture or deletes it.
     */
    private boolean saved;
    private BundleDataConfig config;
    private View editButton;
    private View cancelButton;
    private AdManager adManager;


    private void bindClickListeners() {
        shareButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    private void initAds() {
        adManager = new AdManager(this,getLifecycle());
        adManager.initPopupPreviewCamera();
    }

    private void initViews() {
        this.previewImage = (ImageView) findViewById(R.id.previewImage);
        this.cancelButton = findViewById(R.id.button_cancel_collage_image);
        this.shareButton = findViewById(R.id.button_share_collage_image);
        this.saveButton = findViewById(R.id.button_save_image_capture);
        this.editButton = findViewById(R.id.button_editor_image);
        if (this.config.filePath != null) {
            MyImageLoader.loadFile(new File(this.config.filePath), this.previewImage);
        }
    }



    /**
     * A bundle whose JSON yields no config, or a config without filePath, finishes the activity;
     * onCreate then stops through isFinishing.
     */
    private void initData() {
        this.activity = this;
        this.saved = false;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.config = parseConfig(bundle);
            if (this.config == null || this.config.filePath == null) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.saved) {
            super.onBackPressed();
            return;
        }
        // deleteAndFinish finishes the activity itself, so super.onBackPressed is not needed on
        // the unsaved path.
        CameraCaptureUtils.deleteAndFinish(this, this.config.filePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel_collage_image:
                onBackPressed();
                return;

            case R.id.button_save_image_capture:
                // Saving takes effect only inside onAdsClose. Marking the file saved, scanning it,
                // setting the result and finishing all wait until the popup reports it closed.
                adManager.showPopInAppPreviewCamera(new OnAdsPopupListenner() {
                    @Override
                    public void onPreloadIfNeed() {

                    }

                    @Override
                    public void onAdOpened() {
                        // Increments a shared static counter each time a save-triggered ad opens.
                        ConstantAds.countSaveCamera++;
                    }

                    @Override
                    public void onAdsClose() {
                        saved = true;
                        ToastUtils.showShort(String.format(activity.getString(R.string.save_image_lib_image_saved_message), new Object[]{""}));
                        // The constructor call is the only use of the scanner client; no reference
                        // to it is kept.
                        new MyMediaScannerConnectionClient(activity.getApplicationContext(), new File(config.filePath), null);
                        setResult(RESULT_OK);
                        finish();
                    }
                });


                return;
            case R.id.button_share_collage_image:
                CameraCaptureUtils.shareImage(this.activity, this.config.filePath);
                return;
            case R.id.button_editor_image:
                MyUtils.openPhotoEditor(this, Uri.fromFile(new File(this.config.filePath)));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preview);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        // finish() does not end onCreate: a missing config stops here instead of reaching initViews.
        if (isFinishing()) {
            return;
        }
        initViews();
        bindClickListeners();
        initPlaceholder();
        initAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            // Reapplied each time the window regains focus, so the flags are restored after
            // another window has taken focus.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * NEW_TASK lets a non-activity Context start this activity. The config is stored as a JSON
     * string under "config", the key that parseConfig reads.
     */
    public static void launchActivity(Context context, BundleDataConfig config, Class<?> clss) {
        Intent intent = new Intent(context, clss);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("config", config.toJson2());
        context.startActivity(intent);
    }

    /**
     * Gson returns null for a missing or empty string, which initData treats as no config.
     */
    protected BundleDataConfig parseConfig(Bundle bundle) {
        return new BundleDataConfig().parseJson(bundle.getString("config"));
    }

    private void initPlaceholder() {
    }

    /**
     * Carries only the capture path and builds a new Gson on each call. For example, a config with
     * filePath "/x/1.jpg" round-trips through the JSON {"filePath":"/x/1.jpg"}.
     */
    public static class BundleDataConfig  {
        public String filePath;

        public BundleDataConfig parseJson(String json) {
            return new GsonBuilder().create().fromJson(json, BundleDataConfig.class);
        }

        public String toJson2() {
            return new GsonBuilder().create().toJson(this);
        }
    }
}
