// Stand-in for the ksyun streamer's camera touch helper (a camera streaming engine, not served):
// a tap focuses at once around the touch point and a pinch zooms between 1x and 4x, both shown on
// the hint view; no camera is driven.
package com.ksyun.media.streamer.capture.camera;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CameraTouchHelper implements View.OnTouchListener {
    private ICameraHintView hintView;
    private ScaleGestureDetector scaleDetector;
    private float zoomRatio = 1.0f;

    public void setCameraHintView(ICameraHintView hintView) {
        this.hintView = hintView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(v.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    zoomRatio = Math.max(1.0f, Math.min(4.0f, zoomRatio * detector.getScaleFactor()));
                    if (hintView != null) {
                        hintView.updateZoomRatio(zoomRatio);
                    }
                    return true;
                }
            });
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress() && hintView != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int half = Math.max(v.getWidth(), v.getHeight()) / 10;
            hintView.startFocus(new Rect(x - half, y - half, x + half, y + half));
            hintView.setFocused(true);
        }
        return true;
    }
}
