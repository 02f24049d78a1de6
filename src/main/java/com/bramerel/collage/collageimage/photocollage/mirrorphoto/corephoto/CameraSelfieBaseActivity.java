/*
 * Runs the selfie camera screen with its own layout and a CameraSelfieBaseHelper from the
 * overridable createHelper. onCreate builds the helper, an orientation listener and an
 * accelerometer shake detector. onResume opens the configured camera, builds the zoom controls
 * once and attaches the camera to the helper. onPause stops the listeners, asks the helper to
 * pause and releases the camera. Clicks, back presses and shakes all go to the helper, and
 * updateButtons redraws the flash and timer icons from CfManager.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraSelfieBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.CameraBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class CameraSelfieBaseActivity extends CameraBaseActivityHolder {
    protected Camera camera;
    protected CameraSelfieBaseHelper helper;
    /**
     * True only after zoom controls were set up with an open camera; until then every onResume
     * tries again.
     */
    private boolean zoomReady;
    private OrientationEventListener orientationListener;
    private SeekBar zoomBar;
    /**
     * Raw angle in degrees from the orientation listener, or ORIENTATION_UNKNOWN when flat; read
     * through getOrientation.
     */
    private int orientation;
    private SensorManager sensorManager;
    /**
     * shakeLevel accumulates changes in acceleration magnitude with decay, and the other two hold
     * the last two magnitudes.
     */
    private float shakeLevel,
            currentAcceleration,
            lastAcceleration;

    private final SensorEventListener shakeListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // Shaking randomizes effects unless PREF_SHAKE_RANDOM is stored as false.
            if (CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // low-pass filtered change of the acceleration magnitude detects a shake
                lastAcceleration = currentAcceleration;
                currentAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
                float delta = currentAcceleration - lastAcceleration;
                // Example: the level is 4 and a reading moves the magnitude up by 2, so the new
                // level is 4 × 0.9 + 2 = 5.6, which triggers; a drop in magnitude subtracts from
                // the level.
                shakeLevel = shakeLevel * 0.9f + delta;
                // Fires on each event while the level stays above 5.
                if (shakeLevel > 5) {
                    helper.randomizeEffects();
                }
            }
        }
    };

    /**
     * Binds the zoom bar to the camera's zoom range and hides the flash and switch buttons the
     * device cannot support.
     */
    private void initZoomControls() {
        if (camera != null) {
            this.zoomBar = findViewById(R.id.camera_zoom_vsb);
            zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                    try {
                        if (camera != null) {
                            Camera.Parameters params = camera.getParameters();
                            // The bar's max equals getMaxZoom, so progress is a valid zoom index;
                            // camera errors are swallowed.
                            params.setZoom(progress);
                            camera.setParameters(params);
                        }
                    } catch (Exception ignored) {
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            Camera.Parameters p = camera.getParameters();
            if (p.getSupportedFlashModes() == null)
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);


            // With fewer than two cameras, the switch button is hidden.
            if (Camera.getNumberOfCameras() < 2)
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);

            zoomBar.setMax(p.getMaxZoom());
            zoomReady = true;
        }

        // Buttons refresh even when no camera was available.
        updateButtons();
    }

    protected void createHelper() {
        helper = new CameraSelfieBaseHelper(this);
    }

    public Camera getCamera() {
        return camera;
    }

    public int getOrientation() {
        return orientation;
    }

    public SeekBar getZoomBar() {
        return zoomBar;
    }

    /**
     * Same bar as getZoomBar, and null before zoom setup succeeds.
     */
    public SeekBar getSeekBar() {
        return getZoomBar();
    }

    public void refreshControls() {
        updateButtons();
    }

    protected void initUtils() {
        MyUtils.emptyActivityHook(this);
    }

    /**
     * Sets the flash button's visibility from the open camera, then picks the flash and timer
     * icons from CfManager values.
     */
    public void updateButtons() {

        if (camera != null) {
            if (camera.getParameters().getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }

        // init flash button
        ImageButton flashBtn = findViewById(R.id.flash_mode_btn);
        // Null shows the off icon; unrecognized values keep the current icon.
        String flashMode = CfManager.getInstance().getFocusMode();
        if (flashMode != null) {
            if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                flashBtn.setImageResource(R.drawable.btn_flash_auto);
            } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                flashBtn.setImageResource(R.drawable.flash_off_d);
            } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
                flashBtn.setImageResource(R.drawable.flash_on_d);
            } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                flashBtn.setImageResource(R.drawable.flash_torch_d);
            }
        } else {
            flashBtn.setImageResource(R.drawable.flash_off_d);
        }

        // init timer button
        ImageButton timerBtn = findViewById(R.id.self_timer_btn);
        timerBtn.setVisibility(View.VISIBLE);
        int selfTimer = CfManager.getInstance().getSelfTimer();
        // Zero or less shows the off icon; the switch below still runs, but none of its cases
        // match such values.
        if (selfTimer <= 0) {
            timerBtn.setImageResource(R.drawable.btn_timer_off);
        }
        // Only 3, 6 and 10 have icons, and other positive values keep the current one.
        switch (selfTimer) {
            case 3:
                timerBtn.setImageResource(R.drawable.btn_timer_on3);
                break;
            case 6:
                timerBtn.setImageResource(R.drawable.btn_timer_on6);
                break;
            case 10:
                timerBtn.setImageResource(R.drawable.btn_timer_on10);
                break;
        }
    }

    /**
     * The activity handles the back press only when the helper reports it did not.
     */
    public void onBackPressed() {
        if (!helper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Clicks go to the helper's onViewClick, keyed by view id.
     */
    public void onBtnClick(View v) {
        helper.onViewClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_selfie_preview);
        AppUtils.getOrCreate(this);

        // Subclasses replace the helper here; this happens after the layout is set and before the
        // listeners exist.
        createHelper();

        orientationListener = new OrientationEventListener(this) {
            public void onOrientationChanged(int _orientation) {
                orientation = _orientation;
            }
        };

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(shakeListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        // Both magnitudes start at gravity, so a resting device's first reading yields a change
        // near zero.
        shakeLevel = 0;
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;

        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);

        initUtils();
    }

    /**
     * Listeners go off first, the helper pauses, then the camera is released and nulled so the
     * zoom listener ignores it until onResume.
     */
    public void onPause() {
        MyUtils.logWarning("MyCollageMainActivity", "onPause Start");
        orientationListener.disable();
        sensorManager.unregisterListener(shakeListener);
        helper.pauseCamera();
        if (camera != null) {
            CameraUtils.releaseCamera(camera);
            camera = null;
        }
        super.onPause();
        MyUtils.logWarning("MyCollageMainActivity", "onPause End");
    }

    public void onResume() {
        super.onResume();
        // The camera id stored in CfManager decides which camera opens.
        this.camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
        if (camera == null)
            finish();
        // Zoom setup is done once, after the first open that returns a camera.
        if (!zoomReady)
            initZoomControls();
        // Each resume hands the helper the newly opened camera.
        helper.attachCamera(camera);
        orientationListener.enable();
        sensorManager.registerListener(shakeListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Swaps the field without releasing the old camera; onPause releases whatever is set then.
     */
    public void setCamera(Camera c) {
        camera = c;
    }


}
