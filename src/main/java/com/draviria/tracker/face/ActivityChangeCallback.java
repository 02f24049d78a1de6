/*
 * Four activity lifecycle hooks, each given the activity. onDestory keeps its spelling, so
 * implementers must override it as written.
 */
package com.draviria.tracker.face;

import android.app.Activity;

/**
 * Lifecycle events of the hosting activity.
 */
public interface ActivityChangeCallback {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestory(Activity activity);
}
