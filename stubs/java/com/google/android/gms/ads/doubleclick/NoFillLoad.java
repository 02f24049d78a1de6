// Stand-in for Google Mobile Ads (play-services-ads, not served). What PublisherAdView and
// PublisherInterstitialAd share: the ad listener, and a load that never fills: it is loading until it reports
// onAdFailedToLoad (no fill) on the main thread.
package com.google.android.gms.ads.doubleclick;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

class NoFillLoad {
    AdListener adListener;
    boolean loading;

    void load() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"));
                }
            }
        });
    }
}
