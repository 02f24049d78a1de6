/*
 * Four callbacks from the face panels to their host screen: close the panel, pick a distortion,
 * set a beauty value by id, and toggle beauty2.
 */
package com.draviria.ui;

import com.draviria.tracker.KwFilterType;

/**
 * Events of the face panels (funny distortions, skin beauty) for their host screen.
 */
public interface OnViewEventListener {
    void onClosePanel();

    void onDistortionChanged(KwFilterType type);

    void onAdjustFaceBeauty(int id, int progress);

    void onSwitchBeauty2(boolean open);
}
