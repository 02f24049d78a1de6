/*
 * Receives one code string for each click, display or close of a cross view.
 */
package com.core.adslib.sdk.crossads;

/**
 * Tracking of the cross views; codes are built as in CrossConst.CrossTracking.
 */
public interface CrossTrackingListenner {
    void onClickView(String mCode);

    void onDisplayView(String mCode);

    void onCloseView(String mCode);
}
