/*
 * Holds one preloaded AdMob publisher interstitial and shows it only when both a time gap and a
 * show counter allow it. init creates and loads the ad. The listener reloads it after each close
 * and retries once when a load fails with code 3. Every call to showInterstitialAds ends in the
 * caller's callback, either at once or later from onAdClosed.
 */
package com.core.adslib.sdk;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PreloadAdmobIntertitialAdsUtils {

    private static PreloadAdmobIntertitialAdsUtils instance;
    /**
     * Static, so the throttle is shared by the whole process. It is set when a show is allowed and
     * set again right after show().
     */
    private static long lastTimeShowAds = 0;
    private PublisherInterstitialAd interstitialAd;
    private OnAdsPopupListenner onAdsClose;
    private boolean isReloadAds = false;

    public static int countShowInapp = 0;

    /**
     * A show is allowed only when more than the configured delay, in seconds, has passed and the
     * counter is a multiple of the configured step. For example, a delay of 30 needs a gap above
     * 30000 ms. The counter and the timestamp advance only when a show is allowed.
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

    public static PreloadAdmobIntertitialAdsUtils getInstance() {
        if (instance == null) {
            instance = new PreloadAdmobIntertitialAdsUtils();
        }
        return instance;
    }

    private boolean canShowIntertitialAd() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    private void loadInterstitialAd() {
        // Skips the load while one is already running or an ad is already held, so repeated calls
        // do not stack requests.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }

    public void init() {
        // When offline, interstitialAd stays null, so every later show falls straight through to
        // the callback until init runs again with a connection.
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())) {
            return;
        }
        interstitialAd = new PublisherInterstitialAd(AppContext.get().getContext());
        interstitialAd.setAdUnitId(AdsTestUtils.getPopInAppExitAds(AppContext.get().getContext())[0]);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (onAdsClose != null) {
                    onAdsClose.onAdsClose();
                }
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // isReloadAds limits this to one retry. It is cleared only when an ad is actually
                // shown.
                if (!isReloadAds && loadAdError.getCode() == 3) {
                    isReloadAds = true;
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

        });
        loadInterstitialAd();
    }

    public void showInterstitialAds(OnAdsPopupListenner
                                            onAdsClose) {
        if (!isAllowShowAdsInapp()) {
            onAdsClose.onAdsClose();
            return;
        }
        if (canShowIntertitialAd()) {
            isReloadAds = false;
            this.onAdsClose = onAdsClose;
            interstitialAd.show();
            lastTimeShowAds = System.currentTimeMillis();
        } else {
            // The ad is not ready, so request a load for next time and let the caller continue
            // now.
            loadInterstitialAd();
            onAdsClose.onAdsClose();
        }
    }

}
