// Stand-in for the ksyun streamer's GL stylize filter (a GL renderer, not served): on the CPU it
// leaves the frame as it is.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyStylizeFilter extends ImgFilterBase {
    public ImgBeautyStylizeFilter(GLRender glRender, Context context, int style) {
    }
}
