/*
 * Runs a live camera screen whose behavior is handed to a helper picked by the overridable
 * createHelper. onCreate sets the layout, builds the helper, an orientation listener and an
 * accelerometer shake detector. onResume opens the configured camera, builds the zoom controls
 * once, attaches the camera to the helper and turns both listeners on; onPause turns them off and
 * releases the camera. The helper, the zoom bar and the button refresh all read the shared camera
 * field, which is null while paused.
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
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.CameraBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class CameraBaseActivity extends CameraBaseActivityHolder {
    protected Camera camera;
    protected CameraBaseHelper helper;
    /**
     * Set only once zoom controls were built with a live camera, so a resume that found no camera
     * retries the setup next time.
     */
    private boolean zoomReady;
    private OrientationEventListener orientationListener;
    private SeekBar zoomBar;
    /**
     * Last raw angle reported by the orientation listener, in degrees, or
     * OrientationEventListener.ORIENTATION_UNKNOWN when the device lies flat.
     */
    private int orientation;
    private SensorManager sensorManager;
    /**
     * Shake detector state: shakeLevel is a decaying sum of changes in acceleration magnitude, and
     * the other two are the previous and newest magnitudes in m/s².
     */
    private float shakeLevel,
            currentAcceleration,
            lastAcceleration;

    private final SensorEventListener shakeListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // Shake handling is on unless the PREF_SHAKE_RANDOM preference is stored as false.
            if (CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // low-pass filtered change of the acceleration magnitude detects a shake
                lastAcceleration = currentAcceleration;
                currentAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
                float delta = currentAcceleration - lastAcceleration;
                // Each event keeps 90% of the old level and adds the new change. Example: resting
                // at gravity (about 9.81), then a reading of magnitude 16, gives a delta of about
                // 6.19 and a level of 6.19, which passes the threshold; a steady device adds 0, so
                // the level decays.
                shakeLevel = shakeLevel * 0.9f + delta;
                // randomizeEffects runs on every event for as long as the level stays above 5, not
                // once per shake.
                if (shakeLevel > 5) {
                    helper.randomizeEffects();
                }
            }
        }
    };

    /**
     * Wires the zoom bar to the camera and hides buttons the hardware cannot serve; with no camera
     * it only refreshes the buttons.
     */
    private void initZoomControls() {
        if (camera != null) {
            this.zoomBar = findViewById(R.id.camera_zoom_vsb);
            zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                    try {
                        if (camera != null) {
                            Camera.Parameters params = camera.getParameters();
                            // Progress is used directly as the zoom index, which works because the
                            // bar's max is set to getMaxZoom below; exceptions from the camera are
                            // swallowed.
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
            // A null flash-mode list means there is no flash, so the flash button is hidden.
            if (p.getSupportedFlashModes() == null)
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);

            // Switching needs at least two cameras.
            if (Camera.getNumberOfCameras() < 2)
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);

            zoomBar.setMax(p.getMaxZoom());
            zoomReady = true;
        }
        updateButtons();
    }

    protected void createHelper() {
        helper = new CameraBaseHelper(this);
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
     * Alias of getZoomBar; both return null until initZoomControls has run with a camera.
     */
    public SeekBar getSeekBar() {
        return getZoomBar();
    }

    /**
     * updateControls and refreshControls only redraw the buttons through updateButtons.
     */
    public void updateControls() {
        updateButtons();
    }

    public void refreshControls() {
        updateButtons();
    }

    /** The picture size the camera is set to, or null without a camera. */
    public Camera.Size getPictureSize() {
        return camera != null ? camera.getParameters().getPictureSize() : null;
    }

    protected void initUtils() {
        MyUtils.emptyActivityHook(this);
    }

    /**
     * Redraws the flash and self-timer buttons from stored preferences; the flash button's
     * visibility follows the camera only while one is open.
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
        // A null string shows the off icon; a non-null value that matches none of the four modes
        // leaves the icon unchanged.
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
        // Zero or less shows the off icon and stops here; 3, 6 and 10 pick their own icons, and
        // other positive values leave the icon as it was.
        if (selfTimer <= 0) {
            timerBtn.setImageResource(R.drawable.btn_timer_off);
            return;
        }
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
     * The helper gets the back press first, and the activity handles it only when the helper
     * returns false.
     */
    public void onBackPressed() {
        if (!helper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View v) {
        helper.onClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        AppUtils.getOrCreate(this);

        // Subclasses override createHelper to choose their helper; it runs after setContentView
        // and before the listeners are created.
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

        // Seeding both magnitudes with gravity makes the first reading of a resting device give a
        // change near zero instead of a jump of about 9.81.
        shakeLevel = 0;
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;

        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);

        initUtils();
    }

    /**
     * Listeners stop before the helper and the camera are released, and the field is then nulled
     * so the zoom listener's null check skips it until onResume opens a camera again.
     */
    public void onPause() {
        orientationListener.disable();
        sensorManager.unregisterListener(shakeListener);
        helper.releaseCamera();
        if (camera != null) {
            CameraUtils.releaseCamera(camera);
            camera = null;
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // The id comes from CfManager, so a camera switch stored there takes effect on the next
        // resume.
        this.camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
        if (camera == null)
            finish();
        if (!zoomReady)
            initZoomControls();
        helper.attachCamera(camera);
        orientationListener.enable();
        sensorManager.registerListener(shakeListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Replaces the field without releasing the previous camera; onPause releases whichever camera
     * is set at that moment.
     */
    public void setCamera(Camera c) {
        camera = c;
    }
}
