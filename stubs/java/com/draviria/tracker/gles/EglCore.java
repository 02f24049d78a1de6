// Stand-in for the face tracker's EGL context holder (an OpenGL renderer, not served): it makes
// no context.
package com.draviria.tracker.gles;

public class EglCore {
    public void createEGLContext() {
    }

    public void release() {
    }
}
