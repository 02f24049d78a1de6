/*
 * Drives the camera screen's shared controls: it places the GL preview surface, handles
 * tap-to-focus, shows the flash, resolution and self-timer option menus, and runs the countdown
 * before a capture. One of two constructors runs, for a CameraBaseActivity or a
 * CameraSelfieBaseActivity; it stores only that activity, and later methods choose between the two
 * by checking activity for null. A tap on the surface goes through touchListener to focusAt, which
 * maps the touch into camera focus coordinates, calls startFocus and shows an animated focus ring
 * that a delayed handler message hides. Capture runs from takePicture to captureWithTimer, then
 * either through the Timer-driven tickTimer countdown or straight to onCountdownDone, which calls
 * restoreUi to take the picture.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CameraGLSV;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraUIHelper extends UIHelper {

    protected CameraBaseActivity activity;
    protected CameraSelfieBaseActivity selfieActivity;

    protected String[] timerNames;
    protected String[] timerValues;

    private String[] resolutionNames;
    protected String[] resolutionValues;

    protected CameraGLSV surface;
    protected CameraGLSV glsv;

    protected TextView timerText;
    protected ViewGroup headerLayout;

    /**
     * Seconds left on the self-timer; captureWithTimer sets it, and each tick decrements it on the
     * UI thread.
     */
    protected int countdown;

    /**
     * Each startTimer call makes a new Timer, after cancelling the previous one.
     */
    protected Timer timer;
    private ImageView focusView;
    private Animation focusAnimation;
    /**
     * Ring size in pixels (64 dp converted); screenSize is the screen width and keeps the ring on
     * screen.
     */
    private int focusSize;
    private int screenSize;

    /**
     * Sets activity and leaves selfieActivity null; the rest of the class relies on exactly one of
     * the two being set. The view lookups need the activity's content view to hold these ids
     * already.
     */
    public CameraUIHelper(CameraBaseActivity activity) {
        super(activity);
        this.activity = activity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);

        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);

        timerText = (TextView) activity.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);

        menuLayout = (ViewGroup) activity.findViewById(R.id.menu_ll);
        centerLayout = (ViewGroup) activity.findViewById(R.id.center_rl);
        operationsLayout = (ViewGroup) activity.findViewById(R.id.operations_ll);

        // Must run before the surface is added and given the touch listener. The camera helpers
        // make the one surface under either name, surface or glsv.
        createSurface();
        glsv = surface;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((RelativeLayout) activity.findViewById(R.id.preview_rl)).addView(surface, 0, layoutParams);
        surface.setOnTouchListener(touchListener);

        // getBottomColor and getHeaderColor are overridable and run here during construction, so
        // an override cannot rely on its subclass's own field initialisers.
        menuLayout.setBackgroundColor(activity.getResources().getColor(getBottomColor()));
        headerLayout.setBackgroundColor(activity.getResources().getColor(getHeaderColor()));

        focusView = (ImageView) this.activity.findViewById(R.id.camera_focus);

        // An OutOfMemoryError while loading the focus drawable is printed and otherwise ignored.
        try {
            focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }

        screenSize = CameraUtils.getScreenWidth(this.activity);
        focusSize = AppUtils.dpToPx(this.activity, 64);

        menuItems = new String[]{"NULL"};
    }

    /**
     * Selfie variant: sets selfieActivity and leaves activity null, then does the same set-up
     * against the selfie activity's views.
     */
    public CameraUIHelper(CameraSelfieBaseActivity selfieActivity) {
        super(selfieActivity);
        this.selfieActivity = selfieActivity;
        timerNames = selfieActivity.getResources().getStringArray(R.array.timerNames);
        timerValues = selfieActivity.getResources().getStringArray(R.array.timerValues);

        resolutionNames = selfieActivity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = selfieActivity.getResources().getStringArray(R.array.resolutionValues);

        timerText = (TextView) selfieActivity.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) selfieActivity.findViewById(R.id.header_ll);

        menuLayout = (ViewGroup) selfieActivity.findViewById(R.id.menu_ll);
        centerLayout = (ViewGroup) selfieActivity.findViewById(R.id.center_rl);
        operationsLayout = (ViewGroup) selfieActivity.findViewById(R.id.operations_ll);

        createSurface();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((RelativeLayout) selfieActivity.findViewById(R.id.preview_rl)).addView(surface, 0, layoutParams);
        surface.setOnTouchListener(touchListener);

        menuLayout.setBackgroundColor(selfieActivity.getResources().getColor(getBottomColor()));
        headerLayout.setBackgroundColor(selfieActivity.getResources().getColor(getHeaderColor()));

        focusView = (ImageView) this.selfieActivity.findViewById(R.id.camera_focus);

        try {
            focusView.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }

        screenSize = CameraUtils.getScreenWidth(this.selfieActivity);
        focusSize = AppUtils.dpToPx(this.selfieActivity, 64);

        menuItems = new String[]{"NULL"};
    }

    /**
     * Colour resource id for the header bar, read once in the constructor; subclasses may override
     * it.
     */
    protected int getHeaderColor() {
        return R.color.colorPrimary;
    }

    @Override
    protected int getBottomColor() {
        return R.color.bottomColor;
    }

    /**
     * Runs when the countdown ends: it hides the controls, then asks the surface to take the
     * picture.
     */
    protected void restoreUi() {
        hideControls();
        surface.takePicture();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the helper. Message 1 hides the focus ring, and focusAt posts it 3.5 seconds after
     * each tap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    focusView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Returns true only when an autofocus run was started, not when focus succeeded. It returns
     * false for no camera, null areas, null parameters, Android before ICS, or any exception, such
     * as setParameters rejecting the settings.
     */
    protected boolean startFocus(Camera.AutoFocusCallback autoFocusCallback, List newAreas) {
        try {
            Camera camera;

            if (activity != null) {
                camera = activity.getCamera();
            } else {
                camera = selfieActivity.getCamera();
            }

            if (camera == null) {
                return false;
            }

            Camera.Parameters params = camera.getParameters();

            if (newAreas == null || params == null || !CameraUtils.isIcsOrLater()) {
                return false;
            } else {
                // Cancels any autofocus still running before the new areas and mode are applied.
                camera.cancelAutoFocus();

                // Areas are set only where the camera reports support (a maximum above zero).
                if (params.getMaxNumFocusAreas() > 0) {
                    params.setFocusAreas(newAreas);
                }

                if (params.getMaxNumMeteringAreas() > 0) {
                    params.setMeteringAreas(newAreas);
                }

                params.setFocusMode("macro");

                camera.setParameters(params);
                camera.autoFocus(autoFocusCallback);
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    protected boolean focusAt(MotionEvent e) {
        focusView.setVisibility(View.GONE);
        float x = e.getX();
        float y = e.getY();
        float touchMajor = e.getTouchMajor();
        float touchMinor = e.getTouchMinor();

        // The rectangle is the touch size centred on the touch point, in view pixels. It is
        // then mapped to the camera area range of -1000 to 1000. The preview is turned a quarter
        // (OpenGLESConstants.BACK_CAMERA_COORDINATES): the camera's x runs down the view (up for
        // the mirrored front camera), its y from the view's right to left.
        Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2), (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));
        // For the back camera in a 1080 x 1920 view, a 100 x 100 touch at (540, 960) gives
        // touchRect (490, 910, 590, 1010) and, with integer division, focusRect (-53, -93, 52,
        // 92).
        int viewWidth = surface.getWidth();
        int viewHeight = surface.getHeight();
        boolean front = CfManager.getInstance().getCameraId() == 1;
        Rect focusRect = new Rect((front ? viewHeight - touchRect.bottom : touchRect.top) * 2000 / viewHeight - 1000,
                (viewWidth - touchRect.right) * 2000 / viewWidth - 1000,
                (front ? viewHeight - touchRect.top : touchRect.bottom) * 2000 / viewHeight - 1000,
                (viewWidth - touchRect.left) * 2000 / viewWidth - 1000);

        // Right and bottom are capped at 1000, left and top are floored at -1000.
        if (focusRect.right > 1000) {
            focusRect.right = 1000;
        }

        if (focusRect.bottom > 1000) {
            focusRect.bottom = 1000;
        }

        if (focusRect.left < -1000) {
            focusRect.left = -1000;
        }

        if (focusRect.top < -1000) {
            focusRect.top = -1000;
        }

        // An empty or inverted rectangle returns false and shows no ring; for example, a touch
        // reported with zero size gives equal left and right.
        if (focusRect.left < focusRect.right && focusRect.top < focusRect.bottom) {
            List<Camera.Area> focusList = new ArrayList<>();
            // Weight 1000 is the top of the range Camera.Area accepts (1 to 1000).
            Camera.Area focusArea = new Camera.Area(focusRect, 1000);
            focusList.add(focusArea);

            // The autofocus callback hides the ring when focusing finishes; otherwise the delayed
            // handler message hides it.
            if (!startFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusView.setVisibility(View.GONE);
                }
            }, focusList)) {
                focusView.setVisibility(View.GONE);
            }

            // The ring is offset half its size up and to the left of touchRect's top-left corner,
            // then clamped between 0 and screenSize horizontally; vertically, only its bottom edge
            // is capped at screenSize.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
            int left = touchRect.left - focusSize / 2;
            int top = touchRect.top - focusSize / 2;

            if (left < 0) {
                left = 0;
            } else if (left + focusSize > screenSize) {
                left = screenSize - focusSize;
            }

            if (top + focusSize > screenSize) {
                top = screenSize - focusSize;
            }

            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            focusView.setLayoutParams(layoutParams);
            focusView.setVisibility(View.VISIBLE);

            // The animation is loaded once from whichever activity is set, then reused for later
            // taps.
            if (focusAnimation == null) {
                if (activity != null) {
                    focusAnimation = AnimationUtils.loadAnimation(activity, R.anim.record_focus);
                } else {
                    focusAnimation = AnimationUtils.loadAnimation(selfieActivity, R.anim.record_focus);
                }
            }

            focusView.startAnimation(focusAnimation);
            handler.sendEmptyMessageDelayed(1, 3500L);
            return true;
        } else {
            return false;
        }
    }


    /**
     * While a popup is open, a touch only closes it and returns false. Every other event is
     * consumed; returning true for ACTION_DOWN keeps the rest of the gesture coming to this
     * listener, but only the down event starts focusing.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            if (dismissPopup()) {
                return false;
            }

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (focusAt(e)) {
                }

                return true;
            } else {
                return true;
            }
        }
    };

    /**
     * Modes 21, 22 and 23 tag which option menu is open: flash, self-timer and resolution. A null
     * camera or any error reading its parameters is caught and printed, and the menu is skipped.
     */
    protected void showFlashModes() {
        try {
            if (activity != null) {
                List<String> flashModes = activity.getCamera().getParameters().getSupportedFlashModes();
                String flashMode = CfManager.getInstance().getFlashMode();
                mode = 21;
                showOptions(flashModes, flashMode, activity.getString(R.string.title_flash_mode));
            } else {
                List<String> flashModes = selfieActivity.getCamera().getParameters().getSupportedFlashModes();
                String flashMode = CfManager.getInstance().getFlashMode();
                mode = 21;
                showOptions(flashModes, flashMode, selfieActivity.getString(R.string.title_flash_mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showResolutions() {
        mode = 23;
        // The stored index, 1 by default, indexes resolutionNames directly, so it must lie within
        // that array.
        int resolutionIndex = CfManager.getInstance().getInt("PREF_RESOLUTION_INDEX", 1);

        String resolution = resolutionNames[resolutionIndex];

        if (activity != null) {
            showOptions(Arrays.asList(resolutionNames), resolution, activity.getString(R.string.title_resolution));
        } else {
            showOptions(Arrays.asList(resolutionNames), resolution, selfieActivity.getString(R.string.title_resolution));
        }
    }

    protected void showSelfTimer() {
        mode = 22;
        int selfTimerValue = CfManager.getInstance().getSelfTimer();

        String availableSeconds;

        // Zero means no timer and maps to the first label; any other value is shown as seconds, so
        // 3 gives "3s".
        if (selfTimerValue == 0) {
            availableSeconds = timerNames[0];
        } else {
            availableSeconds = selfTimerValue + "s";
        }

        if (activity != null) {
            showOptions(Arrays.asList(timerNames), availableSeconds, activity.getString(R.string.title_self_timer));
        } else {
            showOptions(Arrays.asList(timerNames), availableSeconds, selfieActivity.getString(R.string.title_self_timer));
        }
    }

    /**
     * Timer callbacks run on a background thread, so every view change is posted to the UI thread.
     * Any running timer is cancelled first, so an earlier countdown stops ticking. The first tick
     * fires at once, then one follows each second.
     */
    protected void startTimer() {
        ((activity != null) ? activity : selfieActivity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerText.setVisibility(View.VISIBLE);
            }
        });

        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tickTimer();
            }
        }, 0, 1000);
    }

    /**
     * With countdown 3, the ticks at 0, 1 and 2 seconds show 3, 2 and 1; the tick at 3 seconds
     * cancels the timer, hides the text and captures. countdown is read and changed only inside
     * this UI-thread runnable.
     */
    protected void tickTimer() {
        ((activity != null) ? activity : selfieActivity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countdown > 0) {
                    timerText.setText(countdown + "");
                    countdown--;
                } else {
                    timer.cancel();
                    timerText.setVisibility(View.INVISIBLE);
                    onCountdownDone();
                }
            }
        });
    }

    protected void onCountdownDone() {
        restoreUi();
    }

    /**
     * Closes any popup, then loads the self-timer seconds into countdown; zero or less captures at
     * once without showing the timer text.
     */
    public void captureWithTimer() {
        dismissPopup();

        countdown = CfManager.getInstance().getSelfTimer();

        if (countdown > 0) {
            startTimer();
        } else {
            onCountdownDone();
        }
    }

    /**
     * Called from the constructors before the surface is added to the layout. The default path
     * lets createSurfaceView fill glsv, then copies it to surface; a subclass may instead override
     * this method and set surface itself.
     */
    protected void createSurface() {
        createSurfaceView();
        surface = glsv;
    }

    /**
     * Empty here; a subclass must override it to assign glsv, or override createSurface, before
     * the constructor adds the surface.
     */
    protected void createSurfaceView() {
    }

    /**
     * Public capture entry point; it always goes through the self-timer path.
     */
    public void takePicture() {
        captureWithTimer();
    }

    protected void toggleFlash() {
        showFlashModes();
    }

    protected void toggleResolution() {
        showResolutions();
    }

    protected void toggleSelfTimer() {
        showSelfTimer();
    }

    protected void showSelfTimers() {
        showSelfTimer();
    }

    /**
     * Copies the file's bytes to the content URI in 1 KB chunks through the context's
     * ContentResolver. Both streams are closed in finally, the input first, and any IOException
     * reaches the caller.
     */
    protected void copyFileToUri(Context context, Uri uri, File file) throws IOException {
        OutputStream out = null;
        FileInputStream in = null;

        try {
            in = new FileInputStream(file);
            out = context.getContentResolver().openOutputStream(uri);
            byte[] buffer = new byte[1024];

            int read;
            // read returns -1 at end of file, which ends the loop.
            while((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            if(in != null) {
                in.close();
            }

            if(out != null) {
                out.close();
            }

        }

    }
}
