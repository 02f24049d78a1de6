/*
 * Callback set for popup ad closing, opening and preload-if-needed events.
 */
package com.core.adslib.sdk;

public interface OnAdsPopupListenner {
    void onAdsClose();
    void onAdOpened();
    void onPreloadIfNeed();

}
