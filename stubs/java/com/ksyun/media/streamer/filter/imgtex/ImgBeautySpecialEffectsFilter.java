// Stand-in for the ksyun streamer's GL special effects filter (a GL renderer, not served): on the
// CPU it leaves the frame as it is.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautySpecialEffectsFilter extends ImgFilterBase {
    public ImgBeautySpecialEffectsFilter(GLRender glRender, Context context, int effect) {
    }
}
