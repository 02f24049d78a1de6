/*
 * Preloads a single banner from one of two networks, chosen by a flag that is fixed at first
 * construction. With flag 3 it tries AdMob first and falls back to the Facebook unit list. With
 * flag 4 it walks the Facebook list first and falls back to AdMob. A successful load stores the
 * view in ConstantAds, and isFinishLoadAds marks the end of a load chain. showBannerAdsPreload
 * shows whichever stored view is present, preferring AdMob, and restarts loading when neither is
 * present.
 */
package com.core.adslib.sdk;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PreloadBannerAdsUtils_3_4 {

    private static PreloadBannerAdsUtils_3_4 instances;
    /**
     * False while a load chain runs. Showing is refused until the chain ends, whether or not it
     * ended with an ad.
     */
    private boolean isFinishLoadAds = false;
    private int flag = 0;

    private PreloadBannerAdsUtils_3_4(int flag) {
        this.flag = flag;
    }

    /**
     * Uses the application resources' display metrics, so no Activity is needed. For example, 1080
     * px at density 3.0 gives a 360 dp anchored banner.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = AppContext.get().getContext().getResources().getDisplayMetrics();

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AppContext.get().getContext(), adWidth);
    }

    /**
     * The flag matters only on the first call. Later calls return the existing instance whatever
     * flag they pass.
     */
    public static PreloadBannerAdsUtils_3_4 getInstances(int flag) {
        if (instances == null) {
            instances = new PreloadBannerAdsUtils_3_4(flag);
        }
        return instances;
    }

    /**
     * Tries the Facebook unit IDs in order. It moves to the next ID only on NO_FILL, or on any
     * error in test mode. Any other error ends the chain without falling back.
     */
    private void preLoadBanner(final int count) {
        if (count < AdsTestUtils.getBannerFbExitAds(AppContext.get().getContext()).length
                && !AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            isFinishLoadAds = false;

            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(AppContext.get().getContext(), AdsTestUtils.getBannerFbExitAds(AppContext.get().getContext())[count], com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (AdsTestUtils.isIsAdsTest()) {
                        preLoadBanner(count + 1);
                    } else {
                        if (adError == AdError.NO_FILL) {
                            preLoadBanner(count + 1);
                        } else {
                            isFinishLoadAds = true;
                        }
                    }


                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Destroy the previously stored view before replacing it, so only one Facebook
                    // banner is kept.
                    if (ConstantAds.adViewFb != null) {
                        ConstantAds.adViewFb.destroy();
                        ConstantAds.adViewFb = null;
                    }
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
            // The Facebook list is spent, or the user has paid. With flag 4 the chain continues
            // with AdMob. Trace for flag 4: the IDs run out, initAdmob runs, and on failure it
            // sees the flag is not 3 and stops, so the chain cannot loop.
            if (flag == 4) {
                initAdmob();
            } else {
                isFinishLoadAds = true;
            }
        }
    }

    public void initAdmob() {
        // When offline, isFinishLoadAds is left as it was, so a show call behaves as it did before
        // this attempt.
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())) {
            return;
        }
        isFinishLoadAds = false;

        final PublisherAdView publisherAdView = new PublisherAdView(AppContext.get().getContext());
        publisherAdView.setAdUnitId(AdsTestUtils.getBannerExitAds(AppContext.get().getContext())[0]);
        publisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // With flag 3, an AdMob failure falls back to the Facebook list. When that list
                // runs out, the flag is not 4, so the chain is marked finished.
                if (flag == 3) {
                    initFAN();
                } else {
                    isFinishLoadAds = true;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isFinishLoadAds = true;

                if (ConstantAds.publisherAdView != null) {
                    ConstantAds.publisherAdView.destroy();
                    ConstantAds.publisherAdView = null;
                }
                ConstantAds.publisherAdView = publisherAdView;
            }
        });
        publisherAdView.setBackgroundResource(R.drawable.bg_banner_ads);
        publisherAdView.setAdSizes(getAdSize());
        if (!publisherAdView.isLoading()) {
            publisherAdView.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }

    public void initFAN() {
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())) {
            return;
        }
        preLoadBanner(0);
    }

    public void initPreloadAds() {
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return;
        }

        if (flag == 3) {
            initAdmob();
        } else if (flag == 4) {
            initFAN();
        }

    }

    public void showBannerAdsPreload(ViewGroup
                                             containerAds) {
        if (containerAds == null || AdsTestUtils.isInAppPurchase(AppContext.get().getContext()) || !NetworkUtil.isConnectInternet(AppContext.get().getContext())) {
            return;
        }
        // This also blocks showing before initPreloadAds has ever run, because the flag starts
        // false.
        if (!isFinishLoadAds) {
            return;
        }

        // A Facebook view counts only if it has not been invalidated, while an AdMob view is taken
        // as it is.
        if (ConstantAds.publisherAdView == null && (ConstantAds.adViewFb == null || ConstantAds.adViewFb.isAdInvalidated())) {
            initPreloadAds();
            return;
        }
        View view = ConstantAds.publisherAdView != null ? ConstantAds.publisherAdView
                : ConstantAds.adViewFb;

        // Detach the view from any previous container, since a View may have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        containerAds.addView(view);
    }

}
