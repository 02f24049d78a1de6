// Stand-in for the native face tracker SDK (a native library with a model file and a licence, not
// served). The SDK licence stays in force: this stand-in holds no key and always refuses, so init
// reports the refusal and no face is ever tracked.
package com.draviria.tracker;

import android.app.Activity;

import com.draviria.tracker.bean.KwTrackResult;

public class KwFaceTracker {
    public static final int LICENSE_REFUSED = -10;

    private final String modelPath;

    public KwFaceTracker(String modelPath) {
        this.modelPath = modelPath;
    }

    public int init(Activity activity) {
        return LICENSE_REFUSED;
    }

    public void destory() {
    }

    public KwTrackResult track(byte[] buffer, int format, int maxFaceCount, int width, int height, int rotation90Steps, boolean isCopy) {
        return new KwTrackResult(LICENSE_REFUSED, 0);
    }
}
