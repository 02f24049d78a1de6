/*
 * Each instance follows its activity's lifecycle to know when showing is allowed, keeps at most
 * one loaded InterstitialAd, and shares the ad-showing flag and last-shown time with
 * AppOpenManager. Call loadFacebookOnly first. showFacebookAd later either shows the waiting ad or
 * reports close at once, and a dismissed ad clears the slot and asks the listener to preload the
 * next one.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook counterpart of OnePublisherIntertitialAdUtils: one interstitial for one activity,
 * loaded through a waterfall of placement ids and shown only while the activity is in front.
 */
public class OneFacebookInterstitialUtils implements LifecycleObserver {

    private String TAG = "OneFBInter ";
    private Activity activity;
    private InterstitialAd interstitialAd;
    private OnAdsPopupListenner onAdsListenner;
    /**
     * True while the activity is paused and after it is destroyed; showFacebookAd refuses to show
     * an ad while it is set.
     */
    private boolean isAppInBackground = false;

    public OneFacebookInterstitialUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        // Registering here routes ON_PAUSE, ON_RESUME and ON_DESTROY to the annotated methods
        // below.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        isAppInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        isAppInBackground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        isAppInBackground = true;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    private boolean canShowIntertitialAd() {
        // A loaded ad can still be invalidated by the SDK, so both checks must pass before show.
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    private boolean isAllowShowAdsInapp() {
        // The gap is measured from the last ad of any kind that AppOpenManager recorded. Example:
        // a delay of 30 needs more than 30000 ms since that time.
        return System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds() > (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
    }

    /**
     * Tries the placement ids in order; a no-fill moves on to the next id, any other error stops.
     * Nothing is requested while a loaded ad is waiting.
     */
    private void loadFacebook(final Context context, final String[] ids, final int count) {
        // count indexes the waterfall. With three ids, a no-fill moves from 0 to 1 to 2, and count
        // 3 ends the chain without a request.
        if (context == null || ids == null || count >= ids.length || !NetworkUtil.isNetworkConnect(context)
                || AdsTestUtils.isInAppPurchase(context) || canShowIntertitialAd()) {
            return;
        }
        final InterstitialAd ad = new InterstitialAd(context, ids[count]);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad a) {
                // Both values live in AppOpenManager, so other ad formats can see that an
                // interstitial is up and when it was shown.
                AppOpenManager.setIsIntertialAdsShowing(true);
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                if (onAdsListenner != null) onAdsListenner.onAdOpened();
            }

            @Override
            public void onInterstitialDismissed(Ad a) {
                AppOpenManager.setIsIntertialAdsShowing(false);
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                // Clearing the slot makes canShowIntertitialAd false, so the next loadFacebook
                // call is no longer skipped.
                ad.destroy();
                interstitialAd = null;
                if (onAdsListenner != null) {
                    onAdsListenner.onAdsClose();
                    onAdsListenner.onPreloadIfNeed();
                }
            }

            @Override
            public void onError(Ad a, AdError adError) {
                AdsTestUtils.logs(TAG, "onError " + ids[count] + " " + adError.getErrorMessage());
                // Each failed ad is destroyed before the next id is tried or the chain ends.
                ad.destroy();
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    loadFacebook(context, ids, count + 1);
                }
            }

            @Override
            public void onAdLoaded(Ad a) {
                AdsTestUtils.logs(TAG, "onAdLoaded " + ids[count]);
                // The slot takes the ad only once it has loaded, so a pending request never counts
                // as showable.
                interstitialAd = ad;
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        };
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
    }

    public void loadFacebookOnly(Context context, String[] ids) {
        loadFacebook(context, ids, 0);
    }

    /**
     * Like OnePublisherIntertitialAdUtils.showInterstitialAds: every path that shows no ad calls
     * onAdsClose at once; a shown ad calls it when dismissed.
     */
    public void showFacebookAd(OnAdsPopupListenner _onAdsListenner) {
        if (AdsTestUtils.isInAppPurchase(activity) || !isAllowShowAdsInapp() || !canShowIntertitialAd() || isAppInBackground) {
            _onAdsListenner.onAdsClose();
            return;
        }
        // The listener is kept only when an ad is actually shown, so the dismissed callback
        // reports to this caller.
        this.onAdsListenner = _onAdsListenner;
        interstitialAd.show();
    }
}
