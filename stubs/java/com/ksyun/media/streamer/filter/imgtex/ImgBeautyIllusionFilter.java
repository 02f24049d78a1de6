// Stand-in for the ksyun streamer's GL soft-focus filter (a GL renderer, not served): its CPU pass is
// the base filter's with the ratios below.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyIllusionFilter extends ImgFilterBase {
    public ImgBeautyIllusionFilter(GLRender glRender) {
        grindRatio = 0.5f;
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }
}
