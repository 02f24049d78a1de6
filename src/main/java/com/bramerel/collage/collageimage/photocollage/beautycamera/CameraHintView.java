/*
 * Draws camera hints over the preview for the streamer's ICameraHintView callbacks: a focus
 * rectangle and a centered zoom label such as "2.0x". startFocus shows the rectangle and schedules
 * hideFocusRunnable after 3000 ms, and setFocused recolors it and reschedules the hide at 400 ms.
 * updateZoomRatio shows the label and schedules a hide after 1000 ms only when the ratio is
 * exactly 1.0. Each call cancels any pending hide of its kind before posting a new one, then
 * invalidates. The runnables only clear the visibility flags, so onDraw renders whatever state was
 * set last. Because init creates the Handler with no arguments, it uses the looper of the thread
 * that constructs the view.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ksyun.media.streamer.capture.camera.ICameraHintView;

import java.util.Locale;

public class CameraHintView extends View implements ICameraHintView {
    private Runnable hideFocusRunnable;
    private Runnable hideZoomRunnable;

    private Handler handler;

    private boolean focusVisible;
    private Rect focusRect;
    private Paint strokePaint;

    private boolean zoomVisible;
    private float zoomRatio;
    private Paint textPaint;


    public CameraHintView(Context context) {
        super(context);
        init();
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (focusVisible) {
            // Resets the stroke to 3 pixels on every focus draw, replacing the dip-based width set
            // in init.
            strokePaint.setStrokeWidth(3.0F);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect((float) focusRect.left, (float) focusRect.top, (float) focusRect.right, (float) focusRect.bottom, strokePaint);
        }
        if (zoomVisible) {
            // Uses one decimal in the default locale, so 2.46f is shown as "2.5x", or "2,5x" where
            // a comma is the decimal mark. The text is centered at half the view width, with its
            // baseline 48 dip from the top.
            canvas.drawText(String.format(Locale.getDefault(), "%.1f", new Object[]{Float.valueOf(zoomRatio)}) + "x", (float) ((int) (((float) getWidth()) * 0.5f)), (float) ((int) dipToPixels(48.0f)), textPaint);
        }
    }

    @Override
    public void setFocused(boolean success) {
        focusVisible = true;
        // The color depends on whether focusing succeeded; both values are packed ARGB ints.
        strokePaint.setColor(success ? -301924608 : -285278208);
        this.handler.removeCallbacks(hideFocusRunnable);
        this.handler.postDelayed(hideFocusRunnable, 400L);
        invalidate();
    }

    @Override
    public void startFocus(Rect focusRect) {
        focusVisible = true;
        this.focusRect = focusRect;
        strokePaint.setColor(-287844393);
        this.handler.removeCallbacks(hideFocusRunnable);
        this.handler.postDelayed(hideFocusRunnable, 3000L);
        invalidate();
    }

    @Override
    public void updateZoomRatio(float ratio) {
        zoomVisible = true;
        zoomRatio = ratio;
        // Cancelling first means that zooming away from 1.0 before the second passes keeps the
        // label on screen.
        this.handler.removeCallbacks(hideZoomRunnable);
        if (ratio == 1.0f) {
            this.handler.postDelayed(hideZoomRunnable, 1000L);
        }
        invalidate();
    }

    private void init() {
        handler = new Handler();
        hideFocusRunnable = new Runnable() {
            @Override
            public void run() {
                focusVisible = false;
                CameraHintView.this.invalidate();
            }
        };
        hideZoomRunnable = new Runnable() {
            @Override
            public void run() {
                zoomVisible = false;
                CameraHintView.this.invalidate();
            }
        };
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(dipToPixels(1.0f));
        this.textPaint = new Paint();
        this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setStrokeWidth(1.0f);
        this.textPaint.setColor(-1);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(dipToPixels(16.0f));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFilterBitmap(true);
    }

    /**
     * Converts the value to pixels with the display metrics of this view's resources.
     */
    private float dipToPixels(float dipValue) {
        return TypedValue.applyDimension(1, dipValue, getResources().getDisplayMetrics());
    }
}
