// Stand-in for the ksyun streamer's GL pro beauty filter (a GL renderer, not served): its CPU pass
// is the base filter's with the ratios below; the type picks no other look.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyProFilter extends ImgFilterBase {
    public ImgBeautyProFilter(GLRender glRender, Context context) {
        this(glRender, context, 1);
    }

    public ImgBeautyProFilter(GLRender glRender, Context context, int type) {
        grindRatio = 0.5f;
        whitenRatio = 0.3f;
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
