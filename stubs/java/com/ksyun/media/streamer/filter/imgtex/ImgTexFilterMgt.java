// Stand-in for the ksyun streamer's image filter manager (a GL renderer, not served): it holds the
// current filter and runs a frame through it on the CPU.
package com.ksyun.media.streamer.filter.imgtex;

import android.graphics.Bitmap;

public class ImgTexFilterMgt {
    private ImgFilterBase filter;

    public void setFilter(ImgFilterBase filter) {
        this.filter = filter;
    }

    public Bitmap render(Bitmap frame) {
        Bitmap out = frame.copy(Bitmap.Config.ARGB_8888, true);
        if (filter != null) {
            filter.apply(out);
        }
        return out;
    }
}
