// Stand-in for the ksyun streamer's GL denoise filter (a GL renderer, not served): its CPU pass is
// the base filter's with the ratios below.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyDenoiseFilter extends ImgFilterBase {
    public ImgBeautyDenoiseFilter(GLRender glRender) {
        grindRatio = 0.2f;
    }
}
