// Stand-in for the face tracker's off-screen GL frame buffer (an OpenGL renderer, not served): it
// draws nothing and hands the input texture back.
package com.draviria.tracker.fbo;

import android.app.Activity;
import android.content.Context;

public class OffscreenFBO {
    public void onCreate(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }

    public void onSurfaceCreated(Context context) {
    }

    public void onSurfaceChanged(int width, int height, int visualW, int visualH) {
    }

    public void onSurfaceDestroyed() {
    }

    public int drawFrame(int textureId, int width, int height) {
        return textureId;
    }
}
