// Stand-in for the face tracker's GL BeautyFilter (an OpenGL renderer, not served): it keeps its levels
// and draws nothing.
package com.draviria.tracker.ap;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;

public class BeautyFilter extends GPUImageFilter {
    private float smoothLevel;
    private float brightnessLevel;
    private float contrastLevel;
    private float saturationLevel;

    public void setSmoothLevel(float level) {
        smoothLevel = level;
    }

    public void setBrightnessLevel(float level) {
        brightnessLevel = level;
    }

    public void setContrastLevel(float level) {
        contrastLevel = level;
    }

    public void setSaturationLevel(float level) {
        saturationLevel = level;
    }
}
