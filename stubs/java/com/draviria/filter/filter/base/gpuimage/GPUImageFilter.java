// Stand-in for the GPU image filter engine's base filter (an OpenGL renderer, not served): it
// keeps the sizes it is given and draws nothing, handing the input texture back.
package com.draviria.filter.filter.base.gpuimage;

import java.nio.FloatBuffer;

public class GPUImageFilter {
    protected int outputWidth;
    protected int outputHeight;
    protected int inputWidth;
    protected int inputHeight;
    private boolean initialized;

    public void init() {
        initialized = true;
    }

    public void destroy() {
        initialized = false;
    }

    public int getProgram() {
        return 0;
    }

    public void onDisplaySizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        return initialized ? textureId : -1;
    }
}
