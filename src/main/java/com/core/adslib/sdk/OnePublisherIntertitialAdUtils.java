/*
 * Wraps one Google Ad Manager interstitial for a single activity and ties its loading and showing
 * to that activity's lifecycle. The constructor registers the instance as a lifecycle observer,
 * init creates the ad and its listener, reloadAds requests it, and showInterstitialAds either
 * shows it or answers the caller at once. Showing is gated by a cooldown whose last-show time and
 * showing flag live in AppOpenManager, shared with other ad code and updated from the ad listener.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class OnePublisherIntertitialAdUtils implements LifecycleObserver {

    /**
     * Caller to notify about this ad; set by showInterstitialAds only when a loaded ad is about to
     * be shown, or through setOnAdsListenner.
     */
    private OnAdsPopupListenner onAdsListenner;

    /*interstitialAd*/
    private PublisherInterstitialAd publisherInterstitialAd;
    /**
     * True from ON_PAUSE to ON_RESUME and after ON_DESTROY; showInterstitialAds does not show the
     * ad while it is set.
     */
    private boolean isAppInBackground = false;

    private String TAG = "OnePublisherInterA ";

    private Activity activity;

    public OnePublisherIntertitialAdUtils(final Activity activity, final Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    private boolean canShowIntertitialAd() {
        if (publisherInterstitialAd != null && publisherInterstitialAd.isLoaded())
            return true;
        else return false;
    }

    private boolean isAllowShowAdsInapp() {
        // Cooldown in milliseconds: with a delay of 30 the limit is 30000 ms, so an ad last shown
        // 20000 ms ago fails the check and one shown 31000 ms ago passes.
        return System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds() > (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
    }

    //load ads
    private void loadInterstitialAd() {

        if (activity == null) return;
        if (!NetworkUtil.isNetworkConnect(activity)) return;
        if (AdsTestUtils.isInAppPurchase(activity)) return;

        // Requests only when init has created the ad and it is neither loading nor loaded, so
        // repeated calls never start a second request.
        if (publisherInterstitialAd != null && !publisherInterstitialAd.isLoading() && !publisherInterstitialAd.isLoaded()) {
            AdsTestUtils.logs(TAG, "loadInterstitialAd");
            publisherInterstitialAd.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }

    /*LifecycleObserver*/
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {
        AdsTestUtils.logs(TAG, "onAdCreate");
        isAppInBackground = false;
        AppOpenManager.setIsIntertialAdsShowing(false);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        AdsTestUtils.logs(TAG, "onAdPause");
        isAppInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        AdsTestUtils.logs(TAG, "onAdResume");
        isAppInBackground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        isAppInBackground = true;
        // Dropping the ad makes later reloadAds and showInterstitialAds calls find nothing to load
        // or show.
        publisherInterstitialAd = null;
    }

    public boolean checkAllInAppAvaiable() {
        return canShowIntertitialAd() && isAllowShowAdsInapp();
    }

    public OnAdsPopupListenner getOnAdsListenner() {
        return onAdsListenner;
    }

    public boolean isAppInBackground() {
        return isAppInBackground;
    }

    public PublisherInterstitialAd getPublisherInterstitialAd() {
        return publisherInterstitialAd;
    }

    /**
     * Creates the ad and its listener but does not request it; the first request comes from
     * reloadAds or from showInterstitialAds when nothing is loaded. If this returns early, the ad
     * stays null and later loads and shows do nothing.
     */
    public void init(final String popInappId) {
        if (activity == null) return;
        if (AdsTestUtils.isInAppPurchase(activity)) return;

        AppOpenManager.setIsIntertialAdsShowing(false);

        publisherInterstitialAd = new PublisherInterstitialAd(activity);
        publisherInterstitialAd.setAdUnitId(popInappId);
        publisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppOpenManager.setIsIntertialAdsShowing(false);
                // Stamping the close time restarts the cooldown checked by isAllowShowAdsInapp.
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                if (onAdsListenner != null) {
                    onAdsListenner.onAdsClose();
                }

                // onAdsClose runs before onPreloadIfNeed, so the caller resumes its flow before
                // any follow-up preload.
                if (onAdsListenner != null) {
                    onAdsListenner.onPreloadIfNeed();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad: " + loadAdError.getCode() + " msg: " + loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdsTestUtils.logs(TAG, "onAdImpression");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdsTestUtils.logs(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsTestUtils.logs(TAG, "onAdLoaded " + popInappId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdsTestUtils.logs(TAG, "onAdOpened");
                // The time is stamped on open as well, so the cooldown also counts from when the
                // ad appeared.
                AppOpenManager.setIsIntertialAdsShowing(true);
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                if (onAdsListenner != null) {
                    onAdsListenner.onAdOpened();
                }
            }
        });
    }

    public void reloadAds() {

        if (publisherInterstitialAd != null && !publisherInterstitialAd.isLoaded() && !publisherInterstitialAd.isLoading()) {
            loadInterstitialAd();
        }
    }

    public void setOnAdsListenner(OnAdsPopupListenner onAdsListenner) {
        this.onAdsListenner = onAdsListenner;
    }

    /**
     * The callback must not be null. Every path that does not show the ad calls onAdsClose at
     * once; when the ad is shown, onAdsClose comes later from onAdClosed.
     */
    public void showInterstitialAds(OnAdsPopupListenner _onAdsListenner) {

        if (AdsTestUtils.isInAppPurchase(activity)) {
            _onAdsListenner.onAdsClose();
            return;
        }

        if (!isAllowShowAdsInapp()) {
            _onAdsListenner.onAdsClose();
            return;
        }

        if (canShowIntertitialAd()) {
            this.onAdsListenner = _onAdsListenner;
            if (!isAppInBackground()) {
                publisherInterstitialAd.show();
            } else {
                _onAdsListenner.onAdsClose();
            }
        } else {
            // With nothing loaded, starts a request for next time and lets the caller continue
            // without an ad.
            reloadAds();
            _onAdsListenner.onAdsClose();
        }
    }
}
