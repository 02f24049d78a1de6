// Stand-in for the face tracker's GL converter of NV21 camera bytes to an RGBA texture (an OpenGL
// renderer, not served): it keeps the last frame and names no texture until one was copied in.
package com.draviria.tracker.fbo;

import android.content.Context;

public class Nv21ToRgbaFBO {
    private byte[] frame;

    public Nv21ToRgbaFBO(int textureTarget, int width, int height) {
    }

    public void initialize(Context context) {
    }

    public void copyCameraFrameBuffer(byte[] nv21) {
        frame = nv21;
    }

    public int drawFrame(int textureId, int width, int height) {
        return frame == null ? -1 : 1;
    }

    public void release() {
        frame = null;
    }
}
