// Stand-in for the face tracker's GL FaceFilter (an OpenGL renderer, not served): it keeps its levels
// and draws nothing.
package com.draviria.tracker.ap;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;

public class FaceFilter extends GPUImageFilter {
    private float faceFilterLevel;

    public void setFaceFilterLevel(float level) {
        faceFilterLevel = level;
    }
}
