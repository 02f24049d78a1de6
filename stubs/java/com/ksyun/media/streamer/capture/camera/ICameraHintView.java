// Stand-in for the ksyun streamer's camera hint interface (a camera streaming engine, not served):
// the view the touch helper shows focus and zoom on.
package com.ksyun.media.streamer.capture.camera;

import android.graphics.Rect;

public interface ICameraHintView {
    void setFocused(boolean success);

    void startFocus(Rect focusRect);

    void updateZoomRatio(float ratio);
}
