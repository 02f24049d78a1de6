// Stand-in for the face tracker's GL frame buffer that reads a texture back for tracking (an
// OpenGL renderer, not served): it asks the tracker it was given and draws nothing.
package com.draviria.tracker.fbo;

import android.app.Activity;
import android.content.Context;

import com.draviria.tracker.KwFaceTracker;
import com.draviria.tracker.bean.KwTrackResult;

public class FaceTrackFBO {
    private int faceDetectMode;
    private KwFaceTracker faceTracker;

    public void setFaceDetectMode(int mode) {
        faceDetectMode = mode;
    }

    public void init(Activity activity, KwFaceTracker faceTracker) {
        this.faceTracker = faceTracker;
    }

    public void onDestory(Activity activity) {
        faceTracker = null;
    }

    public void onSurfaceCreated(Context context) {
    }

    public void onSurfaceChanged(int width, int height, int visualW, int visualH) {
    }

    public void onSurfaceDestroyed() {
    }

    public KwTrackResult track(int textureId, int width, int height, int rotation) {
        if (faceTracker == null) {
            return KwTrackResult.NO_TRACK_RESULT;
        }
        return faceTracker.track(null, 1, 1, width, height, rotation / 90, false);
    }
}
