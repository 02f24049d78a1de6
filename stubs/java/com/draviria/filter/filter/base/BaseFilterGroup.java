// Stand-in for the GPU image filter engine's filter group (an OpenGL renderer, not served): it
// runs the accepted filters in order, each on the previous one's output, and counts them.
package com.draviria.filter.filter.base;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;

import java.nio.FloatBuffer;
import java.util.List;

public class BaseFilterGroup extends GPUImageFilter {
    protected List<GPUImageFilter> filters;
    protected int count;

    public BaseFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    protected boolean acceptsFilter(GPUImageFilter filter) {
        return true;
    }

    protected int mapIndex(int index) {
        return index;
    }

    protected boolean isEnabled() {
        return true;
    }

    @Override
    public void init() {
        super.init();
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void destroy() {
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        super.destroy();
    }

    @Override
    public void onDisplaySizeChanged(int width, int height) {
        super.onDisplaySizeChanged(width, height);
        for (GPUImageFilter filter : filters) {
            filter.onDisplaySizeChanged(width, height);
        }
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        for (GPUImageFilter filter : filters) {
            filter.onInputSizeChanged(width, height);
        }
    }

    @Override
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        count = 0;
        if (!isEnabled()) {
            return textureId;
        }
        for (int i = 0; i < filters.size(); i++) {
            GPUImageFilter filter = filters.get(mapIndex(i));
            if (acceptsFilter(filter)) {
                textureId = filter.onDrawFrame(textureId, cubeBuffer, textureBuffer);
                count++;
            }
        }
        return textureId;
    }
}
