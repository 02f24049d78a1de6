/*
 * Holds app-wide static references to loaded Facebook and Google ad objects and cached ad views,
 * plus counters for screen events, so different screens can share preloaded ads. Callers fill
 * these fields directly and call destroyAds to release them and zero the counters.
 */
package com.core.adslib.sdk;

import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class ConstantAds {
    public static InterstitialAd intertialFANInApp;
    public static PublisherAdView publisherAdView;
    public static AdView adViewFb;
    public static InterstitialAd INTERSTITIAL_FACEBOOK_AD;

    /**
     * Filled by OneFacebookBannerUtils.preloadBannerFacebook with a loaded banner view kept for
     * later display.
     */
    public static View BANNER_FACEBOOK_CACHE;

    public static View NATIVE_CACHE_1,NATIVE_CACHE_2;
    public static UnifiedNativeAd unifiedNativeAd,unifiedNativeAd2;
    public static NativeAd nativeAd,nativeAd2;

    public static PublisherInterstitialAd interstitialAdmobAd;

    /**
     * Zeroes all four event counters; destroyAds calls it as its last step.
     */
    public static void resetAllCount()
    {
         countPreviewPhoto = 0;
         countSaveCamera = 0;
         countDiscard = 0;
        countEditor = 0;
    }
    public static int countPreviewPhoto = 0;
    public static int countSaveCamera = 0;
    public static int countDiscard = 0;
    public static int countEditor = 0;

    /**
     * The two unified native ads, the publisher view, the in-app Facebook interstitial and the
     * Facebook banner view are destroyed when non-null, and every field ends up null so later
     * reads see no ad.
     */
    public static void destroyAds() {


        nativeAd = null;
        nativeAd2 = null;
        INTERSTITIAL_FACEBOOK_AD = null;
        if(BANNER_FACEBOOK_CACHE != null)  BANNER_FACEBOOK_CACHE = null;
        if(NATIVE_CACHE_1 != null) NATIVE_CACHE_1 = null;
        NATIVE_CACHE_2 = null;
        if(unifiedNativeAd != null)
        {
            unifiedNativeAd.destroy();
        }
        unifiedNativeAd = null;
        if(unifiedNativeAd2!=null)
        {
            unifiedNativeAd2.destroy();
        }
        unifiedNativeAd2 = null;
        countDiscard = 0;
         if(publisherAdView != null)
        {
            publisherAdView.destroy();
            publisherAdView = null;
        }
        if(intertialFANInApp != null)
        {
            intertialFANInApp.destroy();
            intertialFANInApp = null;
        }
        if(adViewFb != null)
        {
            adViewFb.destroy();
            adViewFb = null;
        }
        interstitialAdmobAd = null;

        ConstantAds.resetAllCount();

    }
}
