// Stand-in for the face tracker's GL FaceSlimFilter (an OpenGL renderer, not served): it keeps its levels
// and draws nothing.
package com.draviria.tracker.ap;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;

public class FaceSlimFilter extends GPUImageFilter {
    private float faceSlimLevel;

    public void setFaceSlimLevel(float level) {
        faceSlimLevel = level;
    }
}
