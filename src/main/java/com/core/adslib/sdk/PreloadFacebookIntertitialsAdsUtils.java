/*
 * Preloads one Facebook interstitial for in-app moments by trying each configured popup unit ID in
 * turn, and keeps the loaded ad in ConstantAds.intertialFANInApp. showInterstitialAds applies a
 * time-and-count throttle, shows the ad when it is ready, and otherwise calls back at once. After
 * a dismissal, the listener destroys the shown ad, calls back and starts the next preload.
 */
package com.core.adslib.sdk;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PreloadFacebookIntertitialsAdsUtils {

    private InterstitialAd intertialInApp;
    private boolean isFinishLoadAds = false;
    private OnAdsPopupListenner onAdsClose;

    private static PreloadFacebookIntertitialsAdsUtils instances;
    /**
     * Static throttle state, kept separate from the AdMob interstitial helper's own copy.
     */
    private static long lastTimeShowAds = 0;

    public static PreloadFacebookIntertitialsAdsUtils getInstances() {
        if (instances == null) {
            instances = new PreloadFacebookIntertitialsAdsUtils();
        }
        return instances;
    }

    public static int countShowInapp = 0;

    /**
     * A show is allowed only when more than the configured number of seconds has passed since the
     * last allowed show and the counter is a multiple of the configured step. Both values advance
     * only when a show is allowed.
     */
    private boolean isAllowShowAdsInapp() {
        boolean isTimeAllow = (System.currentTimeMillis() - lastTimeShowAds > AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
        boolean isCountAllow = (countShowInapp % AdsTestUtils.getCount_preview_back(AppContext.get().getContext()) == 0);
        if (isCountAllow && isTimeAllow) {
            lastTimeShowAds = System.currentTimeMillis();
            countShowInapp++;
            return true;
        } else {
            return false;
        }
    }

    private boolean canShowIntertitialAd() {
        return (ConstantAds.intertialFANInApp != null && ConstantAds.intertialFANInApp.isAdLoaded() && !ConstantAds.intertialFANInApp.isAdInvalidated());
    }

    /**
     * Each attempt builds a new ad in intertialInApp. On NO_FILL that ad is destroyed and the next
     * index is tried, and on any other error the chain ends. Past the last ID, the chain ends with
     * nothing stored.
     */
    private void startLoadAds(final int count) {
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return;
        }

        if (count >= AdsTestUtils.getFbPopupExit9(AppContext.get().getContext()).length) {
            isFinishLoadAds = true;
            return;
        }

        intertialInApp = new InterstitialAd(AppContext.get().getContext(), AdsTestUtils.getFbPopupExit9(AppContext.get().getContext())[count]);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                isFinishLoadAds = true;
                // Destroy and drop the older stored ad first, so only the newest one is kept.
                if (ConstantAds.intertialFANInApp != null) {
                    ConstantAds.intertialFANInApp.destroy();
                    ConstantAds.intertialFANInApp = null;
                }
                ConstantAds.intertialFANInApp = intertialInApp;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (intertialInApp != null) {
                    intertialInApp.destroy();
                    intertialInApp = null;
                }
                if (adError == AdError.NO_FILL) {
                    startLoadAds(count + 1);
                } else {
                    isFinishLoadAds = true;
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (onAdsClose != null) {
                    onAdsClose.onAdsClose();
                }
                // The dismissed ad is destroyed and cleared before init, so the next show sees
                // null until the new load completes.
                ConstantAds.intertialFANInApp.destroy();
                ConstantAds.intertialFANInApp = null;
                init();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        if (!intertialInApp.isAdLoaded()) {
            InterstitialAd.InterstitialLoadAdConfig config = intertialInApp.buildLoadAdConfig().withAdListener(listener).build();
            intertialInApp.loadAd(config);
        }
    }

    /**
     * isFinishLoadAds is cleared before the purchase check, so after a purchase it stays false and
     * every show calls straight back.
     */
    public void init() {
        isFinishLoadAds = false;
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return;
        }
        startLoadAds(0);
    }

    public void showInterstitialAds(OnAdsPopupListenner
                                            onAdsClose) {
        if (!isAllowShowAdsInapp()) {
            onAdsClose.onAdsClose();
            return;
        }
        if (!isFinishLoadAds) {
            onAdsClose.onAdsClose();
            return;
        }
        // When nothing valid is stored, start a fresh chain and let the caller continue now.
        if (ConstantAds.intertialFANInApp == null || ConstantAds.intertialFANInApp.isAdInvalidated()) {
            init();
            onAdsClose.onAdsClose();
            return;
        }
        if (canShowIntertitialAd()) {
            // The callback is kept only for a real show, so that it can be fired from
            // onInterstitialDismissed.
            this.onAdsClose = onAdsClose;
            ConstantAds.intertialFANInApp.show();
            lastTimeShowAds = System.currentTimeMillis();
        } else {
            onAdsClose.onAdsClose();
        }

    }

}
