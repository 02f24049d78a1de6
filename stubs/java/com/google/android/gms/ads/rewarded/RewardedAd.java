// Stand-in for Google Mobile Ads (play-services-ads, not served). A rewarded ad that never fills: each load reports
// onRewardedAdFailedToLoad (no fill) on the main thread, so isLoaded() stays false.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private final String adUnitId;
    private ServerSideVerificationOptions options;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"));
            }
        });
    }

    /**
     * Empty in this stub, unlike the Google Mobile Ads class, which shows the loaded ad and
     * reports through the callback.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
