// Stand-in for the face tracker's GL converter of an RGBA texture back to NV21 bytes (an OpenGL
// renderer, not served): it reads nothing back, so its bytes are an empty NV21 frame.
package com.draviria.tracker.fbo;

import android.content.Context;

public class RgbaToNv21FBO {
    private final byte[] bytes;

    public RgbaToNv21FBO(int textureTarget, int width, int height) {
        bytes = new byte[width * height * 3 / 2];
    }

    public void initialize(Context context) {
    }

    public void drawFrame(int textureId, int width, int height) {
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void release() {
    }
}
