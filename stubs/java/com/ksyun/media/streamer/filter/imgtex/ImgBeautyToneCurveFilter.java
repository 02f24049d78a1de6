// Stand-in for the ksyun streamer's GL tone-curve filter (a GL renderer, not served): it reads and
// closes the curve file and leaves the frame's tones as they are.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.io.IOException;
import java.io.InputStream;

public class ImgBeautyToneCurveFilter extends ImgFilterBase {
    public ImgBeautyToneCurveFilter(GLRender glRender) {
    }

    public void setFromCurveFileInputStream(InputStream input) {
        try {
            while (input.read() != -1) {
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
