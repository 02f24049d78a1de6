// Stand-in for the face tracker's GL SharpenFilter (an OpenGL renderer, not served): it keeps its levels
// and draws nothing.
package com.draviria.tracker.ap;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;

public class SharpenFilter extends GPUImageFilter {
    private float sharpenLevel;

    public void setSharpenLevel(float level) {
        sharpenLevel = level;
    }
}
