// Stand-in for the ksyun streamer's GL image filter base (a GL renderer, not served). On the CPU
// it smooths (grind: blend with the row neighbours), lightens (whiten) and reddens (ruddy) a frame.
package com.ksyun.media.streamer.filter.imgtex;

import android.graphics.Bitmap;
import android.graphics.Color;

public abstract class ImgFilterBase {
    protected float grindRatio;
    protected float whitenRatio;
    protected float ruddyRatio;

    void apply(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] src = new int[w * h];
        frame.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int i = 0; i < src.length; i++) {
            int left = src[i % w == 0 ? i : i - 1];
            int right = src[i % w == w - 1 ? i : i + 1];
            float[] c = new float[3];
            for (int k = 0; k < 3; k++) {
                int shift = 16 - 8 * k;
                float v = (src[i] >> shift) & 0xff;
                float avg = (((left >> shift) & 0xff) + v + ((right >> shift) & 0xff)) / 3f;
                v += (avg - v) * grindRatio;
                v += (255 - v) * whitenRatio * 0.5f;
                c[k] = v;
            }
            c[0] += (255 - c[0]) * ruddyRatio * 0.3f;
            out[i] = Color.argb(Color.alpha(src[i]), clamp(c[0]), clamp(c[1]), clamp(c[2]));
        }
        frame.setPixels(out, 0, w, 0, 0, w, h);
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
