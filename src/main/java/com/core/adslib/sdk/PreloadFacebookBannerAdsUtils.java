/*
 * Preloads one Facebook banner by walking the configured unit IDs until one fills, stores it in
 * ConstantAds.adViewFb, and attaches it to a container on request. isFinishLoadAds gates showing,
 * so nothing is attached while a load chain is still running.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public class PreloadFacebookBannerAdsUtils {

    private boolean isFinishLoadAds = false;

    private static PreloadFacebookBannerAdsUtils instances;

    public static PreloadFacebookBannerAdsUtils getInstances() {
        if (instances == null) {
            instances = new PreloadFacebookBannerAdsUtils();
        }
        return instances;
    }

    /**
     * The flag is cleared before the checks, so with no context or after an in-app purchase it
     * stays false and showBanner does nothing.
     */
    public void preLoadBanner(final Context context) {
        isFinishLoadAds = false;
        if (context == null || AdsTestUtils.isInAppPurchase(context)) {
            return;
        }
        preLoadBanner(context, 0);
    }

    public void showBanner(final Context context, ViewGroup
            containerAds) {
        if (containerAds == null || AdsTestUtils.isInAppPurchase(context)) {
            return;
        }

        if (!isFinishLoadAds) {
            return;
        }
        // A missing or invalidated banner starts a new chain and nothing is shown this time. A
        // later call can show the result.
        if (ConstantAds.adViewFb == null || ConstantAds.adViewFb.isAdInvalidated()) {
            preLoadBanner(context);
            return;
        }
        if (ConstantAds.adViewFb.getParent() != null) {
            ((ViewGroup) ConstantAds.adViewFb.getParent()).removeView(ConstantAds.adViewFb);
        }
        containerAds.addView(ConstantAds.adViewFb);
    }

    private void preLoadBanner(final Context context, final int count) {
        // Walks the list by index. NO_FILL moves to the next ID and any other error stops the
        // chain. For example, with two IDs that both return no fill, count reaches 2 and the else
        // branch ends the chain.
        if (count < AdsTestUtils.getBannerFbExitAds(context).length && !AdsTestUtils.isInAppPurchase(context)) {

            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(AppContext.get().getContext(), AdsTestUtils.getBannerFbExitAds(context)[count], com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (adError == AdError.NO_FILL) {
                        preLoadBanner(context, count + 1);
                    } else {
                        isFinishLoadAds = true;
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The previously stored banner is replaced here without being destroyed.
                    ConstantAds.adViewFb = adView;
                    isFinishLoadAds = true;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            };
            com.facebook.ads.AdView.AdViewLoadConfig config = adView.buildLoadAdConfig().withAdListener(listener).build();
            adView.loadAd(config);
        } else {
            isFinishLoadAds = true;
        }
    }

}
