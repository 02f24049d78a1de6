/*
 * Stand-in for com.myandroid.views.MultiTouchListener, a touch library that is not served by any
 * registry. Written from its callers: a View.OnTouchListener with a no-arg constructor that lets the
 * user drag the touched view with one finger and pinch (scale) and twist (rotate) it with two.
 */
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle;
    private boolean reanchor;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastSpan = span(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen becomes the drag anchor at the next move.
                reanchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    float angle = angle(event);
                    if (lastSpan > 0 && span > 0) {
                        float scale = view.getScaleX() * span / lastSpan;
                        scale = Math.max(0.1f, Math.min(10f, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    if (reanchor) {
                        reanchor = false;
                        lastX = x;
                        lastY = y;
                    }
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
