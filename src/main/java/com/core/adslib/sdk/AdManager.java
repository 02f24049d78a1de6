/*
 * Decides, for each screen slot of an app, whether to show a Google publisher ad, a Facebook ad or
 * none, using per-slot integers from AdsTestUtils.getFlagAds and skipping everything once
 * AdsTestUtils.isInAppPurchase is true. Banner and native slots build a fresh utility object on
 * each call, after first putting a cross-promotion view into the container when one of the custom
 * container types is passed. Interstitial slots follow a set order of calls: an init method stores
 * the slot's flag and creates its loader, a reload method refetches the ad, and a showPopInApp
 * method gates display on a static counter and on the time since AppOpenManager last showed an ad.
 * Preload methods hand work to shared singletons on the UI thread, and every interstitial path
 * reports back through the listener, calling onAdsClose when nothing is shown.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;
import com.facebook.ads.AdSize;

// Ad flags read from AdsTestUtils.getFlagAds: 1 = publisher (Google) ads, 2 = Facebook ads, anything else = no ads.
public class AdManager{
    /**
     * The host screen. It is passed to every utility constructor and checked for null before most
     * work. A null activity turns every method with that check into a no-op, or into an immediate
     * onAdsClose for the popup methods.
     */
    private AppCompatActivity mActivity;
    /**
     * Lifecycle handed to each banner, native, interstitial and reward utility, which lets them
     * tie their loaded ads to the host screen.
     */
    private Lifecycle mLifecycle;

    /**
     * Google interstitial loaders for the four popup slots. Each stays null until its initPopup
     * method runs with flag 1. The show and reload methods test for null before using one.
     */
    private OnePublisherIntertitialAdUtils editorOnePublisherIntertitialAdUtils,
            detailOnePublisherIntertitialAdUtils, previewBackOnePublisherIntertitialAdUtils,
            previewCameraOnePublisherIntertitialAdUtils;

    /**
     * Created only by initRewardAds, and only when the user has no in-app purchase. showRewardAds
     * reports a load failure while this is still null.
     */
    private OneRewardAdsUtils oneRewardAdsUtils;

    /**
     * Only stores the two references; no ad is requested until one of the init or preload methods
     * is called.
     */
    public AdManager(AppCompatActivity activity, Lifecycle lifecycle) {
        this.mActivity = activity;
        this.mLifecycle = lifecycle;
    }


    /**
     * Moves a view into a parent so that the parent holds exactly that one view. It first empties
     * the view's current parent, since Android throws if a view that already has a parent is added
     * elsewhere. A null parent or view does nothing, and any exception is logged rather than
     * thrown, so a failed add leaves the screen without the ad.
     */
    public static void addMyViewToContainer(ViewGroup parent, View view) {
        if (parent == null || view == null) {
            return;
        }
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            parent.removeAllViews();
            parent.addView(view);

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Fills a container from the native ad behind flag index 5, using a fresh no-argument utility
     * instance to fetch the view. When the container is one of the two custom native types, it is
     * given the home cross-promotion ad with its ad tag hidden before the real ad is looked at.
     * This method is static and does not check the purchase state, so callers must do that
     * themselves.
     */
    public static void showNativeAdCache1(Context context, FrameLayout frameLayout, int layoutOnePublisherAd, int layoutOneFacebookAd) {
        int nativeOtherFlag = AdsTestUtils.getFlagAds(context)[5];
        if (frameLayout instanceof OneNativeContainer) {
            OneNativeContainer oneNativeContainer = (OneNativeContainer) frameLayout;
            oneNativeContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeContainer.getCrossNativeView().setTagAd(false);
        } else if (frameLayout instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer oneNativeSmallContainer = (OneNativeSmallContainer) frameLayout;
            oneNativeSmallContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeSmallContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        // Example: with flag 1 a Google native view is inflated from layoutOnePublisherAd. With
        // flag 2 the Facebook view comes from layoutOneFacebookAd, but only when the Facebook app
        // is installed. With any other value the container is left as it was.
        switch (nativeOtherFlag) {
            case 1: {
                OnePublisherNativeAdUtils publisherNativeAdUtils = new OnePublisherNativeAdUtils();
                View view = publisherNativeAdUtils.getNativeView(context, layoutOnePublisherAd);
                // A null view means no ad is available yet, and the container is not touched.
                if (view != null) {
                    addMyViewToContainer(frameLayout, view);
                }
                break;
            }
            case 2: {
                if (AdsTestUtils.isCheckFacebookAppInstalled(context)) {
                    OneFacebookNativeUtils oneFacebookNativeUtils = new OneFacebookNativeUtils();
                    View view = oneFacebookNativeUtils.getNativeFacebookView(context, layoutOneFacebookAd);
                    if (view != null) {
                        addMyViewToContainer(frameLayout, view);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Follows the same steps as showNativeAdCache1 and reads the same flag index 5. A maintainer
     * changing one of the two should check the other.
     */
    public static void showNativeCache2(Context context, FrameLayout frameLayout, int layoutOnePublisherAd, int layoutOneFacebookAd) {
        int nativeOtherCache2Flag = AdsTestUtils.getFlagAds(context)[5];
        if (frameLayout instanceof OneNativeContainer) {
            OneNativeContainer oneNativeContainer = (OneNativeContainer) frameLayout;
            oneNativeContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeContainer.getCrossNativeView().setTagAd(false);
        } else if (frameLayout instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer oneNativeSmallContainer = (OneNativeSmallContainer) frameLayout;
            oneNativeSmallContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeSmallContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        switch (nativeOtherCache2Flag) {
            case 1: {
                OnePublisherNativeAdUtils publisherNativeAdUtils = new OnePublisherNativeAdUtils();
                View view = publisherNativeAdUtils.getNativeView(context, layoutOnePublisherAd);
                if (view != null) {
                    addMyViewToContainer(frameLayout, view);
                }
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(context)) {
                    OneFacebookNativeUtils oneFacebookNativeUtils = new OneFacebookNativeUtils();
                    View view = oneFacebookNativeUtils.getNativeFacebookView(context, layoutOneFacebookAd);
                    if (view != null) {
                        addMyViewToContainer(frameLayout, view);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the detail-discard interstitial after the gates in showPopInAppDiscard have passed. It
     * checks the purchase state again because the state can change between init and show. If the
     * caller passes neither the count nor the delay condition, it closes at once.
     */
    private void showPopupPrivateDetailDiscard(boolean isShowByCount, boolean isShowNormal, OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }
        if (!isShowByCount && !isShowNormal) {
            listenner.onAdsClose();
            return;
        }

        // detailPopupType is set only by initPopupDetailDiscard. If that method was never called,
        // the value is still 0, the default branch runs, and the listener is closed with no ad.
        switch (detailPopupType) {
            case 1: {
                if (detailOnePublisherIntertitialAdUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else {
                    detailOnePublisherIntertitialAdUtils.showInterstitialAds(listenner);
                }
                break;
            }
            case 2: {
                // The Facebook loader exists once init ran with flag 2, but the app-installed
                // check is repeated here, so a user who removes the Facebook app afterwards gets
                // onAdsClose instead of an ad.
                if (detailOneFacebookInterstitialUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    listenner.onAdsClose();
                    return;
                } else {
                    detailOneFacebookInterstitialUtils.showFacebookAd(listenner);
                }
                break;
            }
            default:
                listenner.onAdsClose();
                break;
        }
    }

    /**
     * The editor counterpart of the detail-discard popup. The slot type and loaders come from
     * initPopupEditor, and the gates come from showPopInAppEditor. Every branch that does not show
     * an ad still calls onAdsClose, so the caller's flow continues.
     */
    private void showPrivatePopupEditor(boolean isShowByCount, boolean isShowNormal, OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        if (!isShowByCount && !isShowNormal) {
            listenner.onAdsClose();
            return;
        }

        switch (editorPopupType) {
            case 1: {
                if (editorOnePublisherIntertitialAdUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else {
                    editorOnePublisherIntertitialAdUtils.showInterstitialAds(listenner);
                }

                break;
            }
            case 2: {
                if (editorOneFacebookInterstitialUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    listenner.onAdsClose();
                    return;
                } else {
                    editorOneFacebookInterstitialUtils.showFacebookAd(listenner);
                }

                break;
            }
            default:
                listenner.onAdsClose();
                break;
        }
    }

    /**
     * The preview-back popup. It dispatches on previewBackPopupType, set by initPopupPreviewBack,
     * and ends with onAdsClose whenever the loader for the chosen network is missing or the
     * network cannot be used.
     */
    private void showPrivatePopupPreviewBack(boolean isShowByCount, boolean isShowNormal, OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        if (!isShowByCount && !isShowNormal) {
            listenner.onAdsClose();
            return;
        }

        switch (previewBackPopupType) {
            case 1: {
                if (previewBackOnePublisherIntertitialAdUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else {
                    previewBackOnePublisherIntertitialAdUtils.showInterstitialAds(listenner);
                }
                break;
            }
            case 2: {
                if (previewBackOneFacebookInterstitialUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    listenner.onAdsClose();
                    return;
                } else {
                    previewBackOneFacebookInterstitialUtils.showFacebookAd(listenner);
                }

                break;
            }

            default:
                listenner.onAdsClose();
                break;
        }
    }

    /**
     * The preview-camera popup. It dispatches on previewCameraPopupType, set by
     * initPopupPreviewCamera, and ends with onAdsClose whenever the loader for the chosen network
     * is missing or the network cannot be used.
     */
    private void showPrivatePopupPreviewCamera(boolean isShowByCount, boolean isShowNormal, OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }
        if (!isShowByCount && !isShowNormal) {
            listenner.onAdsClose();
            return;
        }

        switch (previewCameraPopupType) {
            case 1: {
                if (previewCameraOnePublisherIntertitialAdUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else {
                    previewCameraOnePublisherIntertitialAdUtils.showInterstitialAds(listenner);
                }

                break;
            }
            case 2: {
                if (previewCameraOneFacebookInterstitialUtils == null) {
                    listenner.onAdsClose();
                    return;
                } else if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    listenner.onAdsClose();
                    return;
                } else {
                    previewCameraOneFacebookInterstitialUtils.showFacebookAd(listenner);
                }

                break;
            }
            default:
                listenner.onAdsClose();
                break;
        }
    }

    /**
     * Loads the exit-screen banner chosen by flag index 2 into layout. Unlike the home and other
     * banners, the Google path calls initBannerExit rather than initBannerAdaptive. Flag values
     * other than 1 and 2 load nothing, but the cross-promotion banner is still set up.
     */
    public void initBannerExit(final OneBannerContainer bannerContainer, ViewGroup layout) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int bannerExitFlag = AdsTestUtils.getFlagAds(mActivity)[2];
        if (bannerContainer != null) {
            // The cross banner uses the home cross-promotion data even on the exit screen, and its
            // ad tag is hidden.
            bannerContainer.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            bannerContainer.getCrossBannerView().showTagAd(false);
        }
        switch (bannerExitFlag) {
            case 1: {
                OnePublisherBannerAdUtils publisherBannerAdUtils = new OnePublisherBannerAdUtils(mActivity, mLifecycle);
                publisherBannerAdUtils.initBannerExit(layout, AdsTestUtils.getBannerExitAds(mActivity)[0]);
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    // Facebook banners here always use the fixed 50 dp height size.
                    AdSize adSize = AdSize.BANNER_HEIGHT_50;
                    OneFacebookBannerUtils oneFacebookBannerUtils = new OneFacebookBannerUtils(mActivity, mLifecycle);
                    oneFacebookBannerUtils.initBannerFacebook(layout, AdsTestUtils.getBannerFbExitAds(mActivity), adSize);
                }
                break;
        }
    }

    /**
     * Loads the home banner chosen by flag index 0, using the first entry of the home Google ad id
     * array or the Facebook home id.
     */
    public void initBannerHome(final OneBannerContainer bannerContainer, ViewGroup layout) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int bannerHomeFlag = AdsTestUtils.getFlagAds(mActivity)[0];
        if (bannerContainer != null) {
            bannerContainer.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            bannerContainer.getCrossBannerView().showTagAd(false);
        }
        switch (bannerHomeFlag) {
            case 1: {
                OnePublisherBannerAdUtils publisherBannerAdUtils = new OnePublisherBannerAdUtils(mActivity, mLifecycle);
                publisherBannerAdUtils.initBannerAdaptive(layout, AdsTestUtils.getBannerHomeAds(mActivity)[0]);
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    AdSize adSize = AdSize.BANNER_HEIGHT_50;
                    OneFacebookBannerUtils oneFacebookBannerUtils = new OneFacebookBannerUtils(mActivity, mLifecycle);
                    oneFacebookBannerUtils.initBannerFacebook(layout, AdsTestUtils.getBannerFbHomeAds(mActivity), adSize);
                }
                break;
        }
    }

    /**
     * Loads the banner for other screens chosen by flag index 1, using the first entry of the
     * "other" Google id array or the Facebook "other" id.
     */
    public void initBannerOther(final OneBannerContainer bannerContainer, ViewGroup layout) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int bannerOtherFlag = AdsTestUtils.getFlagAds(mActivity)[1];
        if (bannerContainer != null) {
            bannerContainer.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            bannerContainer.getCrossBannerView().showTagAd(false);
        }
        switch (bannerOtherFlag) {
            case 1: {
                OnePublisherBannerAdUtils publisherBannerAdUtils = new OnePublisherBannerAdUtils(mActivity, mLifecycle);
                publisherBannerAdUtils.initBannerAdaptive(layout, AdsTestUtils.getBannerOtherAds(mActivity)[0]);
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    AdSize adSize = AdSize.BANNER_HEIGHT_50;
                    OneFacebookBannerUtils oneFacebookBannerUtils = new OneFacebookBannerUtils(mActivity, mLifecycle);
                    oneFacebookBannerUtils.initBannerFacebook(layout, AdsTestUtils.getBannerFbOtherAds(mActivity), adSize);
                }
                break;
        }
    }

    /**
     * Asks the Facebook banner utility to preload an "other" banner at 50 dp height. It checks
     * neither the flag, the purchase state nor whether the Facebook app is installed.
     */
    public void initFacebookBannerOther() {
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        OneFacebookBannerUtils oneFacebookBannerUtils = new OneFacebookBannerUtils(mActivity, mLifecycle);
        oneFacebookBannerUtils.preloadBannerFacebook(AdsTestUtils.getBannerFbOtherAds(mActivity), adSize);
    }

    /**
     * Loads the bottom-of-home native ad chosen by flag index 4 straight into frameLayout as
     * NATIVE_NORMAL. The ad is loaded by the utility, not taken from a cache as in the static show
     * methods.
     */
    public void initNativeBottomHome(final FrameLayout frameLayout, int layoutOnePublisherAd, int layoutOneFacebookAd) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int nativeBottomHome = AdsTestUtils.getFlagAds(mActivity)[4];
        if (frameLayout instanceof OneNativeContainer) {
            OneNativeContainer oneNativeContainer = (OneNativeContainer) frameLayout;
            oneNativeContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeContainer.getCrossNativeView().setTagAd(false);
        } else if (frameLayout instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer oneNativeSmallContainer = (OneNativeSmallContainer) frameLayout;
            oneNativeSmallContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeSmallContainer.getCrossNativeViewSmall().setTagAd(false);
        }

        switch (nativeBottomHome) {
            case 1: {
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                onePublisherNativeAdUtils.initNativeGoogleAds(mActivity,
                        AdsTestUtils.getNativeBottomHomeAds(mActivity)[0], frameLayout,
                        layoutOnePublisherAd, NativeType.NATIVE_NORMAL);
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    OneFacebookNativeUtils oneFacebookNativeUtils = new OneFacebookNativeUtils(mActivity, mLifecycle);
                    oneFacebookNativeUtils
                            .initNativeFacebook(frameLayout, layoutOneFacebookAd,
                                    AdsTestUtils.getNativeFbBottomHomeAds(mActivity), NativeType.NATIVE_NORMAL);
                }
                break;
        }
    }

    /**
     * Starts loading the shared native ad for flag index 5 as NATIVE_CACHE_1, with no container.
     * The Facebook path passes a null container and layout 0 to initNativeFacebook. Displaying the
     * loaded ad is left to showNativeAdCache1 or showNativeCache2.
     */
    public void initNativeCache1() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int nativeOtherFlag = AdsTestUtils.getFlagAds(mActivity)[5];
        switch (nativeOtherFlag) {
            case 1: {
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                onePublisherNativeAdUtils.initNativeGoogleAdsCache(mActivity,
                        AdsTestUtils.getNativeOtherAds(mActivity)[0], NativeType.NATIVE_CACHE_1);
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    OneFacebookNativeUtils oneFacebookNativeUtils = new OneFacebookNativeUtils(mActivity, mLifecycle);
                    oneFacebookNativeUtils
                            .initNativeFacebook(null, 0, AdsTestUtils.getNativeFbOtherAds(mActivity), NativeType.NATIVE_CACHE_1);
                }
                break;
        }
    }

    /**
     * Loads the exit-screen native ad chosen by flag index 6. Only OneNativeContainer receives a
     * cross-promotion view, and it uses the "other" cross data rather than the home data used by
     * the remaining native slots.
     */
    public void initNativeExitHome(final FrameLayout frameLayout, int layoutOnePublisherAd, int layoutOneFacebookAd) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int nativeExitHome = AdsTestUtils.getFlagAds(mActivity)[6];
        if (frameLayout instanceof OneNativeContainer) {
            OneNativeContainer oneNativeContainer = (OneNativeContainer) frameLayout;
            oneNativeContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeOther());
            oneNativeContainer.getCrossNativeView().setTagAd(false);
        }
        switch (nativeExitHome) {
            case 1: {
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                onePublisherNativeAdUtils.initNativeGoogleAds(mActivity, AdsTestUtils.getNativeExitAds(mActivity)[0], frameLayout,
                        layoutOnePublisherAd, NativeType.NATIVE_NORMAL);
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    OneFacebookNativeUtils oneFacebookNativeUtils = new OneFacebookNativeUtils(mActivity, mLifecycle);
                    oneFacebookNativeUtils
                            .initNativeFacebook(frameLayout, layoutOneFacebookAd, AdsTestUtils.getNativeFbExitAds(mActivity), NativeType.NATIVE_NORMAL);

                }
                break;
        }
    }

    /**
     * Loads the top-of-home native ad chosen by flag index 3. It sets up the cross-promotion view
     * in the same way as the bottom slot.
     */
    public void initNativeTopHome(
            FrameLayout frameLayout, int layoutOnePublisherAd, int layoutOneFacebookAd) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int nativeTopHome = AdsTestUtils.getFlagAds(mActivity)[3];
        if (frameLayout instanceof OneNativeContainer) {
            OneNativeContainer oneNativeContainer = (OneNativeContainer) frameLayout;
            oneNativeContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeContainer.getCrossNativeView().setTagAd(false);
        } else if (frameLayout instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer oneNativeSmallContainer = (OneNativeSmallContainer) frameLayout;
            oneNativeSmallContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            oneNativeSmallContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        switch (nativeTopHome) {
            case 1: {
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                onePublisherNativeAdUtils.initNativeGoogleAds(mActivity,
                        AdsTestUtils.getNativeTopHomeAds(mActivity)[0], frameLayout,
                        layoutOnePublisherAd, NativeType.NATIVE_NORMAL);
                break;
            }
            case 2:
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    OneFacebookNativeUtils oneFacebookNativeUtils = new OneFacebookNativeUtils(mActivity, mLifecycle);
                    oneFacebookNativeUtils
                            .initNativeFacebook(frameLayout, layoutOneFacebookAd,
                                    AdsTestUtils.getNativeFbTopHomeAds(mActivity), NativeType.NATIVE_NORMAL);
                }
                break;
        }
    }

    // detail discard
    private int detailPopupType;
    /**
     * Facebook loader for the detail-discard popup. When flag index 11 is 2, it is created even if
     * the Facebook app is missing, so a non-null value does not mean an ad was requested.
     */
    private OneFacebookInterstitialUtils detailOneFacebookInterstitialUtils;

    /**
     * Reads flag index 11 into detailPopupType and creates that network's loader. Call it before
     * showPopInAppDiscard, or the show falls through to onAdsClose. The Google loader is created
     * and initialised even for purchasers; only the reloadAds fetch is skipped.
     */
    public void initPopupDetailDiscard() {
        if (mActivity == null) {
            return;
        }
        int popupDetailDiscardFlag = AdsTestUtils.getFlagAds(mActivity)[11];
        detailPopupType = popupDetailDiscardFlag;
        switch (popupDetailDiscardFlag) {
            case 1: {
                detailOnePublisherIntertitialAdUtils = new OnePublisherIntertitialAdUtils(mActivity, mLifecycle);
                detailOnePublisherIntertitialAdUtils.init(AdsTestUtils.getPopInAppDetailAds(mActivity)[0]);
                if (AdsTestUtils.isInAppPurchase(mActivity)) {
                    return;
                }
                detailOnePublisherIntertitialAdUtils.reloadAds();
                break;
            }
            case 2:
                detailOneFacebookInterstitialUtils = new OneFacebookInterstitialUtils(mActivity, mLifecycle);
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    // Returning here keeps the loader but never requests a Facebook ad for
                    // purchasers.
                    if (AdsTestUtils.isInAppPurchase(mActivity)) {
                        return;
                    }
                    detailOneFacebookInterstitialUtils
                            .loadFacebookOnly(mActivity, AdsTestUtils.getFbPopupDetail11(mActivity));
                }
                break;
        }
    }

    // editor
    private int editorPopupType;
    /**
     * Facebook loader for the editor popup, created when flag index 7 is 2.
     */
    private OneFacebookInterstitialUtils editorOneFacebookInterstitialUtils;

    /**
     * Reads flag index 7 into editorPopupType and prepares the editor interstitial, using the
     * open-ad ids. Flag values other than 1 and 2 create no loader, and later shows then close at
     * once through the default branch.
     */
    public void initPopupEditor() {
        if (mActivity == null) {
            return;
        }
        int editorOpenFlag = AdsTestUtils.getFlagAds(mActivity)[7];
        editorPopupType = editorOpenFlag;
        switch (editorOpenFlag) {
            case 1: {
                editorOnePublisherIntertitialAdUtils = new OnePublisherIntertitialAdUtils(mActivity, mLifecycle);
                editorOnePublisherIntertitialAdUtils.init(AdsTestUtils.getPopOpenAds(mActivity)[0]);
                if (AdsTestUtils.isInAppPurchase(mActivity)) {
                    return;
                }
                editorOnePublisherIntertitialAdUtils.reloadAds();
                break;
            }
            case 2: {
                editorOneFacebookInterstitialUtils = new OneFacebookInterstitialUtils(mActivity, mLifecycle);
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    if (AdsTestUtils.isInAppPurchase(mActivity)) {
                        return;
                    }
                    editorOneFacebookInterstitialUtils.loadFacebookOnly(mActivity, AdsTestUtils.getPopOpenFBAds(mActivity));
                }
                break;
            }
        }
    }

    // preview back
    private int previewBackPopupType;
    /**
     * Facebook loader for the preview-back popup, created when flag index 8 is 2.
     */
    private OneFacebookInterstitialUtils previewBackOneFacebookInterstitialUtils;

    /**
     * Reads flag index 8 into previewBackPopupType and prepares the preview-back interstitial from
     * the in-app popup ids. It must run before reloadAdsPreviewBack or showPopInAppPreviewBack can
     * do anything.
     */
    public void initPopupPreviewBack() {
        if (mActivity == null) {
            return;
        }
        int popupPreviewBackFlag = AdsTestUtils.getFlagAds(mActivity)[8];
        previewBackPopupType = popupPreviewBackFlag;
        switch (popupPreviewBackFlag) {
            case 1: {
                previewBackOnePublisherIntertitialAdUtils = new OnePublisherIntertitialAdUtils(mActivity, mLifecycle);
                previewBackOnePublisherIntertitialAdUtils.init(AdsTestUtils.getPopInAppAds(mActivity)[0]);
                if (AdsTestUtils.isInAppPurchase(mActivity)) {
                    return;
                }
                previewBackOnePublisherIntertitialAdUtils.reloadAds();
                break;
            }
            case 2: {
                previewBackOneFacebookInterstitialUtils = new OneFacebookInterstitialUtils(mActivity, mLifecycle);
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    if (AdsTestUtils.isInAppPurchase(mActivity)) {
                        return;
                    }
                    previewBackOneFacebookInterstitialUtils.loadFacebookOnly(mActivity, AdsTestUtils.getPopInAppFbAds(mActivity));
                }
                break;
            }
        }
    }

    // luu camera
    private int previewCameraPopupType;
    /**
     * Facebook loader for the preview-camera popup, created when flag index 9 is 2.
     */
    private OneFacebookInterstitialUtils previewCameraOneFacebookInterstitialUtils;

    /**
     * Reads flag index 9 into previewCameraPopupType and prepares the preview-camera interstitial,
     * using the exit popup ids for both networks.
     */
    public void initPopupPreviewCamera() {
        if (mActivity == null) {
            return;
        }
        int popupPreviewCameraFlag = AdsTestUtils.getFlagAds(mActivity)[9];
        previewCameraPopupType = popupPreviewCameraFlag;
        switch (popupPreviewCameraFlag) {
            case 1: {
                previewCameraOnePublisherIntertitialAdUtils = new OnePublisherIntertitialAdUtils(mActivity, mLifecycle);
                previewCameraOnePublisherIntertitialAdUtils.init(AdsTestUtils.getPopInAppExitAds(mActivity)[0]);
                if (AdsTestUtils.isInAppPurchase(mActivity)) {
                    return;
                }
                previewCameraOnePublisherIntertitialAdUtils.reloadAds();
                break;
            }
            case 2: {
                previewCameraOneFacebookInterstitialUtils = new OneFacebookInterstitialUtils(mActivity, mLifecycle);
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    if (AdsTestUtils.isInAppPurchase(mActivity)) {
                        return;
                    }
                    previewCameraOneFacebookInterstitialUtils
                            .loadFacebookOnly(mActivity, AdsTestUtils.getFbPopupExit9(mActivity));
                }
                break;
            }
        }
    }

    /**
     * Creates and initialises the reward loader unless the user has purchased. Each call replaces
     * the previous loader.
     */
    public void initRewardAds() {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        oneRewardAdsUtils = new OneRewardAdsUtils(mActivity, mLifecycle);
        oneRewardAdsUtils.init();
    }

    /**
     * Starts the shared preload of the banner singleton kept for flag index 2. It runs on the UI
     * thread, so it may be called from a background thread.
     */
    public void preLoadBannerAds3_4() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreloadBannerAdsUtils_3_4.getInstances(AdsTestUtils.getFlagAds(mActivity)[2])
                        .initPreloadAds();
            }
        });
    }

    /**
     * Preloads an "other" banner into the network's singleton, chosen by flag index 2. Other flag
     * values do nothing. showBannerOtherPreload later reads the same flag index to pick the same
     * singleton.
     */
    public void preloadBannerOther() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (AdsTestUtils.getFlagAds(mActivity)[2]) {
                    case 1: {
                        PreloadAdmobPublisherBannerAdUtils.getInstance().init(mActivity);
                        break;
                    }
                    case 2: {
                        PreloadFacebookBannerAdsUtils.getInstances().preLoadBanner(mActivity);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Warms the shared interstitial singleton of the network chosen by flag index 7, on the UI
     * thread.
     */
    public void preloadIntertitialAds() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (AdsTestUtils.getFlagAds(mActivity)[7]) {
                    case 1: {
                        PreloadAdmobIntertitialAdsUtils.getInstance().init();
                        break;
                    }
                    case 2: {
                        PreloadFacebookIntertitialsAdsUtils.getInstances().init();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Starts the shared preload of the interstitial singleton kept for flag index 9, on the UI
     * thread.
     */
    public void preloadIntertitialAds3_4() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreloadIntertitialAdsUtils_3_4.getInstances(AdsTestUtils.getFlagAds(mActivity)[9])
                        .initPreloadAds();
            }
        });
    }

    /**
     * Fetches a fresh editor interstitial, normally after one has been shown or closed. It does
     * nothing when initPopupEditor has not run, because the type is still 0. On the Facebook path
     * the reload is skipped while the Facebook app is not installed.
     */
    public void reloadAdsEditor() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        switch (editorPopupType) {
            case 1: {
                if (editorOnePublisherIntertitialAdUtils == null) {
                    return;
                }
                editorOnePublisherIntertitialAdUtils.reloadAds();
                break;
            }
            case 2: {
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    if (editorOneFacebookInterstitialUtils == null) {
                        return;
                    }
                    editorOneFacebookInterstitialUtils.loadFacebookOnly(mActivity, AdsTestUtils.getPopOpenFBAds(mActivity));
                }
                break;
            }
        }
    }

    /**
     * Fetches a fresh preview-back interstitial with the same ids that initPopupPreviewBack used.
     * It depends on the type stored by that init method.
     */
    public void reloadAdsPreviewBack() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        switch (previewBackPopupType) {
            case 1: {
                if (previewBackOnePublisherIntertitialAdUtils == null) {
                    return;
                }
                previewBackOnePublisherIntertitialAdUtils.reloadAds();
                break;
            }
            case 2: {
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    if (previewBackOneFacebookInterstitialUtils == null) {
                        return;
                    }
                    previewBackOneFacebookInterstitialUtils.loadFacebookOnly(mActivity, AdsTestUtils.getPopInAppFbAds(mActivity));
                }
                break;
            }
        }
    }

    /**
     * Fetches a fresh preview-camera interstitial with the exit ids. It does nothing before
     * initPopupPreviewCamera has stored a type.
     */
    public void reloadAdsPreviewCamera() {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        switch (previewCameraPopupType) {
            case 1: {
                if (previewCameraOnePublisherIntertitialAdUtils == null) {
                    return;
                }
                previewCameraOnePublisherIntertitialAdUtils.reloadAds();
                break;
            }
            case 2: {
                if (AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    if (previewCameraOneFacebookInterstitialUtils == null) {
                        return;
                    }
                    previewCameraOneFacebookInterstitialUtils.loadFacebookOnly(mActivity, AdsTestUtils.getFbPopupExit9(mActivity));
                }
                break;
            }
        }
    }

    /**
     * Shows the banner preloaded by preloadBannerOther in container, picking the singleton by flag
     * index 2. The flag is read through the application context inside the UI-thread task. The
     * cross banner is set up synchronously before that task runs.
     */
    public void showBannerOtherPreload(final OneBannerContainer bannerContainer, final ViewGroup container) {
        if (mActivity == null || container == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        if (bannerContainer != null) {
            bannerContainer.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            bannerContainer.getCrossBannerView().showTagAd(false);
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int bannerFlag = AdsTestUtils.getFlagAds(AppContext.get().getContext())[2];
                switch (bannerFlag) {
                    case 1: {
                        PreloadAdmobPublisherBannerAdUtils.getInstance().showPublisherBanner(mActivity, container);
                        break;
                    }
                    case 2: {
                        PreloadFacebookBannerAdsUtils.getInstances().showBanner(mActivity, container);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Shows the banner held by the shared singleton for flag index 2 in container. It pairs with
     * preLoadBannerAds3_4, which fills that singleton.
     */
    public void showBannerPreload3_4(final OneBannerContainer bannerContainer, final ViewGroup container) {
        if (mActivity == null || container == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        if (bannerContainer != null) {
            bannerContainer.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            bannerContainer.getCrossBannerView().showTagAd(false);
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreloadBannerAdsUtils_3_4.getInstances(AdsTestUtils.getFlagAds(AppContext.get().getContext())[2])
                        .showBannerAdsPreload(container);
            }
        });
    }

    /**
     * Places the statically cached Facebook banner into container, but only when flag index 1 is 2
     * and the Facebook app is installed. If nothing is cached, the container is left unchanged.
     */
    public void showFacebookBannerOther(ViewGroup container) {
        int flagAdsBanner = AdsTestUtils.getFlagAds(mActivity)[1];
        if (flagAdsBanner != 2) {
            return;
        }
        if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
            return;
        }
        if (ConstantAds.BANNER_FACEBOOK_CACHE != null) {
            addMyViewToContainer(container, ConstantAds.BANNER_FACEBOOK_CACHE);
        }
    }

    /**
     * Shows an interstitial from the shared singleton chosen by flag index 7, on the UI thread,
     * passing the listener through.
     */
    public void showIntertitialAds3_4(final OnAdsPopupListenner onAdsPopupListenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreloadIntertitialAdsUtils_3_4.getInstances(AdsTestUtils.getFlagAds(AppContext.get().getContext())[7])
                        .showInterstitialAds(onAdsPopupListenner);
            }
        });
    }

    /**
     * Shows a preloaded interstitial from the network singleton chosen by flag index 9. Purchasers
     * and a null activity get onAdsClose right away. A flag value other than 1 or 2 reaches
     * neither singleton, so the listener is not called from here.
     */
    public void showIntertitialsInAppPreload(final OnAdsPopupListenner onAdsPopupListenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            onAdsPopupListenner.onAdsClose();
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (AdsTestUtils.getFlagAds(AppContext.get().getContext())[9]) {
                    case 1: {
                        PreloadAdmobIntertitialAdsUtils.getInstance().showInterstitialAds(onAdsPopupListenner);
                        break;
                    }
                    case 2: {
                        PreloadFacebookIntertitialsAdsUtils.getInstances().showInterstitialAds(onAdsPopupListenner);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Decides whether the detail-discard interstitial appears. A configured count of 0 turns the
     * ad off and also prevents a modulo by zero. Example with count 3: counters 1 and 2 fail the
     * count test, 3 passes, and 0 passes too, so the first call can show. This class increments
     * countDiscard only on the paths that skip the ad.
     */
    public void showPopInAppDiscard(final OnAdsPopupListenner listenner, boolean isNativeHome) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        if (AdsTestUtils.getCount_discard(mActivity) == 0) {
            listenner.onAdsClose();
            return;
        }
        boolean isShowAdWithCount = (ConstantAds.countDiscard % AdsTestUtils.getCount_discard(mActivity)) == 0;
        long lastTimeShowAds = AppOpenManager.getLastTimeShowAds();
        // The delay setting is in seconds, so it is multiplied by 1000 to compare with the
        // millisecond gap. Example: a 30 s setting needs 30000 ms since AppOpenManager last
        // recorded an ad.
        boolean isShowAdWithDelay = (System.currentTimeMillis() - lastTimeShowAds) >= (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        // From the native home screen only the count decides; elsewhere the count or the delay is enough
        if (isNativeHome) {
            if (!isShowAdWithCount) {
                ConstantAds.countDiscard++;
                listenner.onAdsClose();
                return;
            }
        } else {
            if (!isShowAdWithCount && !isShowAdWithDelay) {
                ConstantAds.countDiscard++;
                listenner.onAdsClose();
                return;
            }
        }
        // Example: away from the native home screen, a count that does not match with 40 s passed
        // and a 30 s delay gives isShowNormal true, so the private method goes on to show the ad.
        boolean isShowNormal = isNativeHome || isShowAdWithDelay;
        showPopupPrivateDetailDiscard(isShowAdWithCount, isShowNormal, listenner);
    }

    /**
     * Same gating as the discard popup but always allows either condition. Example with count 2
     * and delay 30 s: a countEditor of 1 with only 10 s since the last ad increments the counter
     * to 2 and closes, and the next call passes the count test.
     */
    public void showPopInAppEditor(final OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }
        if (AdsTestUtils.getCount_editor(mActivity) == 0) {
            listenner.onAdsClose();
            return;
        }
        boolean isShowAdWithCount = (ConstantAds.countEditor % AdsTestUtils.getCount_editor(mActivity)) == 0;
        long lastTimeShowAds = AppOpenManager.getLastTimeShowAds();
        boolean isShowAdWithDelay = (System.currentTimeMillis() - lastTimeShowAds) >= (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (isShowAdWithCount) {
            showPrivatePopupEditor(isShowAdWithCount, isShowAdWithDelay, listenner);
        } else {
            if (isShowAdWithDelay) {
                showPrivatePopupEditor(isShowAdWithCount, isShowAdWithDelay, listenner);
            } else {
                ConstantAds.countEditor++;
                listenner.onAdsClose();
            }
        }
    }

    /**
     * Gates the preview-back popup on countPreviewPhoto and the preview-back count setting, or on
     * the shared delay. A count setting of 0 disables the slot. Skipped calls increment the
     * counter, so every Nth call shows an ad.
     */
    public void showPopInAppPreviewBack(final OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }
        if (AdsTestUtils.getCount_preview_back(mActivity) == 0) {
            listenner.onAdsClose();
            return;
        }
        boolean isShowAdWithCount = (ConstantAds.countPreviewPhoto % AdsTestUtils.getCount_preview_back(mActivity)) == 0;
        long lastTimeShowAds = AppOpenManager.getLastTimeShowAds();
        boolean isShowAdWithDelay = (System.currentTimeMillis() - lastTimeShowAds) >= (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (isShowAdWithCount) {
            showPrivatePopupPreviewBack(isShowAdWithCount, isShowAdWithDelay, listenner);
        } else {
            if (isShowAdWithDelay) {
                showPrivatePopupPreviewBack(isShowAdWithCount, isShowAdWithDelay, listenner);
            } else {
                ConstantAds.countPreviewPhoto++;
                listenner.onAdsClose();
            }
        }
    }

    /**
     * Gates the preview-camera popup on countSaveCamera and the camera count setting, or on the
     * shared delay since AppOpenManager's last ad. Skipped calls increment the counter and close
     * the listener.
     */
    public void showPopInAppPreviewCamera(final OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }
        if (AdsTestUtils.getCount_preview_camera(mActivity) == 0) {
            listenner.onAdsClose();
            return;
        }
        boolean isShowAdWithCount = (ConstantAds.countSaveCamera % AdsTestUtils.getCount_preview_camera(mActivity)) == 0;
        long lastTimeShowAds = AppOpenManager.getLastTimeShowAds();
        boolean isShowAdWithDelay = (System.currentTimeMillis() - lastTimeShowAds) >= (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);
        if (isShowAdWithCount) {
            showPrivatePopupPreviewCamera(isShowAdWithCount, isShowAdWithDelay, listenner);
        } else {
            if (isShowAdWithDelay) {
                showPrivatePopupPreviewCamera(isShowAdWithCount, isShowAdWithDelay, listenner);
            } else {
                ConstantAds.countSaveCamera++;
                listenner.onAdsClose();
            }
        }
    }

    /**
     * Purchasers get onUnlockFeatures at once without watching an ad. Otherwise initRewardAds must
     * have created the loader, or onRewardedVideoAdLoadedFail is reported. The loader then loads
     * and shows in one step, reporting through the listener.
     */
    public void showRewardAds(RewardedVideoListener listener) {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            listener.onUnlockFeatures();
            return;
        }
        if (oneRewardAdsUtils == null || mActivity == null) {
            listener.onRewardedVideoAdLoadedFail();
            return;
        }

        oneRewardAdsUtils.loadAndShowNow(listener);
    }

}
