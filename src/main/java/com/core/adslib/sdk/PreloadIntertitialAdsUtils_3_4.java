/*
 * Preloads one full-screen interstitial at a time from AdMob or Facebook Audience Network and
 * shows it when a caller asks, gated by a minimum delay and a show counter. The flag fixed by the
 * first getInstances call sets the order: 3 tries AdMob first and falls back to the FAN unit list,
 * while 4 walks the FAN list first and falls back to AdMob. Loaded ads are parked in the shared
 * ConstantAds fields, and isFinishLoadAds marks that the current load chain has ended. Closing a
 * shown ad calls the caller's listener and then starts the next preload.
 */
package com.core.adslib.sdk;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PreloadIntertitialAdsUtils_3_4 {
    /**
     * Set once in the constructor; initPreloadAds and both failure paths branch on 3 versus 4, and
     * with any other value initPreloadAds loads nothing.
     */
    private final int flag;//3: NẾU CÓ ADMOB -->> 4: CHỈ CÓ FAN

    /**
     * Public and static, so other code can advance it; inside this class it is only incremented
     * when isAllowShowAdsInapp allows a show.
     */
    public static int countShowInapp = 0;
    private static PreloadIntertitialAdsUtils_3_4 instances;
    /**
     * Epoch milliseconds of the last allowed show, shared by every caller through the static
     * field.
     */
    private static long lastTimeShowAds = 0L;
    private OnAdsPopupListenner onAdsClose;
    /**
     * Set false when a load chain starts and true when it ends in a loaded ad or a final failure;
     * showInterstitialAds refuses to show while it is false.
     */
    private boolean isFinishLoadAds = false;
    /**
     * Lazy singleton without synchronization; the flag only matters on the first call, and later
     * calls get the existing instance whatever flag they pass.
     */
    public static PreloadIntertitialAdsUtils_3_4 getInstances(int flag) {
        if (instances == null) {
            instances = new PreloadIntertitialAdsUtils_3_4(flag);
        }
        return instances;
    }
    private PreloadIntertitialAdsUtils_3_4(int flag) {
        this.flag = flag;
    }
    private boolean canShowAdmobIntertitialAd() {
        return ConstantAds.interstitialAdmobAd != null && ConstantAds.interstitialAdmobAd.isLoaded();
    }
    private boolean canShowFANIntertitialAd() {
        return ConstantAds.intertialFANInApp != null && ConstantAds.intertialFANInApp.isAdLoaded()
                && !ConstantAds.intertialFANInApp.isAdInvalidated();

    }
    private boolean isAllowShowAdsInapp() {
        // The configured delay is in seconds, so it is scaled to milliseconds: a delay of 30 needs
        // more than 30000 ms since the last allowed show.
        boolean isTimeOk = (System.currentTimeMillis() - lastTimeShowAds) > (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
        // With a divisor of 3, a count of 0 passes and becomes 1, and the next pass needs the
        // public counter to reach 3.
        boolean isCountOk = (countShowInapp % AdsTestUtils.getCount_preview_back(AppContext.get().getContext()) == 0);

        if (isCountOk && isTimeOk) {
            // Both the time stamp and the counter advance here, so an allowed request uses up the
            // slot even if no ad ends up on screen.
            lastTimeShowAds = System.currentTimeMillis();
            countShowInapp++;
            return true;
        }
        return false;
    }

    private InterstitialAd intertialFANInApp;
    private void startLoadFANAds(final int count) {
        // Purchasers get no FAN load, and isFinishLoadAds keeps the false that initFAN set, so
        // showInterstitialAds keeps releasing callers at once.
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return;
        }
        // count indexes the configured FAN unit IDs; once it passes the last one, flag 4 hands
        // over to AdMob and flag 3 ends the chain, because AdMob was already tried first.
        if (count >= AdsTestUtils.getFbPopupExit9(AppContext.get().getContext()).length) {
            if (flag == 4) {
                initAdmob();//NẾU KO CÓ FAN -->> LOAD ADMOB
            } else {

                isFinishLoadAds = true;
            }

            return;
        } else {
            intertialFANInApp = new InterstitialAd(AppContext.get().getContext(),
                    AdsTestUtils.getFbPopupExit9(AppContext.get().getContext())[count]);

            InterstitialAdListener fanlistener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (onAdsClose != null) {
                        onAdsClose.onAdsClose();
                    }
                    // The dismissed ad is the one parked in ConstantAds; it is destroyed and
                    // cleared before initPreloadAds so the next load starts from an empty slot and
                    // is never shown twice.
                    ConstantAds.intertialFANInApp.destroy();
                    ConstantAds.intertialFANInApp = null;
                    initPreloadAds();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // In test mode every error moves on to the next unit ID; otherwise only
                    // NO_FILL does, and any other error ends the chain without an ad.
                    if (AdsTestUtils.isIsAdsTest()) {
                        startLoadFANAds(count + 1);
                    } else {
                        if (adError == AdError.NO_FILL) {
                            startLoadFANAds(count + 1);
                        } else {

                            isFinishLoadAds = true;
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    isFinishLoadAds = true;
                    // An older FAN ad in the shared slot is destroyed before it is replaced, so
                    // only one FAN interstitial stays referenced.
                    if (ConstantAds.intertialFANInApp != null) {
                        ConstantAds.intertialFANInApp.destroy();
                        ConstantAds.intertialFANInApp = null;
                    }
                    ConstantAds.intertialFANInApp = intertialFANInApp;

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            if (!intertialFANInApp.isAdLoaded()) {
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = intertialFANInApp.buildLoadAdConfig().withAdListener(fanlistener).build();
                intertialFANInApp.loadAd(loadAdConfig);
            }
        }
    }

    public void initAdmob() {
        // Without a network the method returns before touching isFinishLoadAds.
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())) return;
        isFinishLoadAds = false;
        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(AppContext.get().getContext());
        // Only the first configured AdMob unit ID is used; there is no per-ID retry as on the FAN
        // side.
        interstitialAd.setAdUnitId(AdsTestUtils.getPopInAppExitAds(AppContext.get().getContext())[0]);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the slot makes canShowAdmobIntertitialAd false until the next load
                // succeeds.
                if (ConstantAds.interstitialAdmobAd != null) {
                    ConstantAds.interstitialAdmobAd = null;
                }
                if (onAdsClose != null) {
                    onAdsClose.onAdsClose();
                }
                initPreloadAds();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Flag 3 started with AdMob, so its failure falls back to the FAN list; under flag
                // 4 AdMob was the last resort and the chain ends here.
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
                if (ConstantAds.interstitialAdmobAd != null) {
                    ConstantAds.interstitialAdmobAd = null;
                }
                ConstantAds.interstitialAdmobAd = interstitialAd;
            }
        });
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }

    public void initFAN() {
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())) return;
        isFinishLoadAds = false;
        startLoadFANAds(0);
    }


    /**
     * 3: NẾU CÓ ADMOB -->> 4: CHỈ CÓ FAN
     */
    public void initPreloadAds() {
        if (flag == 3) {
            initAdmob();
        } else if (flag == 4) {
            initFAN();
        }
    }

    public void showInterstitialAds(OnAdsPopupListenner listenner) {
        // isAllowShowAdsInapp runs first and has side effects, so the delay and counter advance
        // even when loading has not finished.
        if (isAllowShowAdsInapp() && isFinishLoadAds) {
            // With nothing parked, a preload is started and the caller is released right away
            // rather than kept waiting.
            if (ConstantAds.intertialFANInApp == null && ConstantAds.interstitialAdmobAd == null) {//NẾU ADS = NULL MỚI LOAD ADS
                initPreloadAds();
                listenner.onAdsClose();
                return;
            }
            // Stored so the close callback of whichever ad is shown can release the caller after
            // dismissal.
            this.onAdsClose = listenner;
            // AdMob wins when both slots hold a ready ad.
            if (canShowAdmobIntertitialAd()) {
                ConstantAds.interstitialAdmobAd.show();
            } else if (canShowFANIntertitialAd()) {
                ConstantAds.intertialFANInApp.show();
            } else {
                // An ad object exists but is not ready (AdMob not loaded, or FAN not loaded or
                // invalidated), so the caller is released at once.
                listenner.onAdsClose();
            }
            lastTimeShowAds = System.currentTimeMillis();
        } else {
            listenner.onAdsClose();
        }
    }

}
