// Stand-in for the ksyun streamer's GL skin whitening filter (a GL renderer, not served): its CPU pass is
// the base filter's with the ratios below.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautySkinWhitenFilter extends ImgFilterBase {
    public ImgBeautySkinWhitenFilter(GLRender glRender) {
        whitenRatio = 0.3f;
    }
}
