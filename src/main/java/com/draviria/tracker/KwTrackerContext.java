/*
 * Two callbacks: onSurfaceCreated with a Context, then onSurfaceChanged with the surface size and
 * the visual size.
 */
package com.draviria.tracker;

import android.content.Context;

/**
 * Surface events the frame renderer forwards once it has a GL context.
 */
public interface KwTrackerContext {
    void onSurfaceCreated(Context context);

    void onSurfaceChanged(int width, int height, int visualW, int visualH);
}
