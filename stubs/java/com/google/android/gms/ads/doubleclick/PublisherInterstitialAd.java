// Stand-in for Google Mobile Ads (play-services-ads, not served). An interstitial that never fills: each load
// reports onAdFailedToLoad (no fill) on the main thread, so isLoaded() stays false and show() does nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private String adUnitId;
    private final NoFillLoad noFillLoad = new NoFillLoad();

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        noFillLoad.adListener = adListener;
    }

    public boolean isLoaded() {
        // Always false here. In the SDK it turns true once onAdLoaded has fired.
        return false;
    }

    public boolean isLoading() {
        return noFillLoad.loading;
    }

    public void loadAd(PublisherAdRequest request) {
        noFillLoad.load();
    }

    public void show() {
    }
}
