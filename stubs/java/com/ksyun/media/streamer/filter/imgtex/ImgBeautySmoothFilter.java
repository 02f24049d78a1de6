// Stand-in for the ksyun streamer's GL smoothing filter (a GL renderer, not served): its CPU pass is
// the base filter's with the ratios below.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautySmoothFilter extends ImgFilterBase {
    public ImgBeautySmoothFilter(GLRender glRender, Context context) {
        grindRatio = 0.3f;
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }

    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
    }

    public void setRuddyRatio(float ratio) {
        ruddyRatio = ratio;
    }
}
