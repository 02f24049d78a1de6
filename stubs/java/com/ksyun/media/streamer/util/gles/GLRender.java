// Stand-in for the ksyun streamer's GL renderer (a camera streaming engine, not served): filters
// are built against it and screenshots are delivered through its listener.
package com.ksyun.media.streamer.util.gles;

import android.graphics.Bitmap;

public class GLRender {
    public interface ScreenShotListener {
        void onBitmapAvailable(Bitmap bitmap);
    }
}
