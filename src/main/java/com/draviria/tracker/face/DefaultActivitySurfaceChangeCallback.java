/*
 * Empty implementations of both callback interfaces, so a subclass overrides only the events it
 * handles.
 */
package com.draviria.tracker.face;

import android.app.Activity;
import android.content.Context;

import com.draviria.tracker.KwTrackerContext;

/**
 * Activity and surface callbacks that do nothing; subclasses override the ones they need.
 */
public class DefaultActivitySurfaceChangeCallback implements ActivityChangeCallback, KwTrackerContext {
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestory(Activity activity) {
    }

    @Override
    public void onSurfaceCreated(Context context) {
    }

    @Override
    public void onSurfaceChanged(int width, int height, int visualW, int visualH) {
    }

    /**
     * Not part of either interface, so only callers holding this class or a subclass can invoke
     * it.
     */
    public void onSurfaceDestroyed() {
    }
}
