// Stand-in for the ksyun streamer's GL soft skin filter (a GL renderer, not served): its CPU pass is
// the base filter's with the ratios below.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautySoftFilter extends ImgFilterBase {
    public ImgBeautySoftFilter(GLRender glRender) {
        grindRatio = 0.3f;
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }
}
