/*
 * Loads Google Ad Manager native ads and binds them to the views of an ad layout. refreshAd builds
 * an AdLoader; with NATIVE_NORMAL the loaded ad is inflated and placed in the caller's container,
 * and with NATIVE_CACHE_1 it is stored in the shared ConstantAds.unifiedNativeAd, which
 * getNativeView later renders into a fresh view for any screen. populateUnifiedNativeAdView fills
 * headline, body, call to action, icon and media, hiding assets the ad lacks. On resume the
 * container is hidden when isInAppPurchase reports true, and on destroy this instance's own ad is
 * released while the shared one is kept.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class OnePublisherNativeAdUtils implements LifecycleObserver {


    private String TAG = "OnePublisherNative ";
    private FrameLayout frameLayoutAds;
    private Activity activity;

    /**
     * Most recent ad loaded by this instance; each new load destroys the previous one before
     * replacing it.
     */
    private UnifiedNativeAd nativeAd;

    public OnePublisherNativeAdUtils(final Activity activity, final Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    /**
     * Sets no activity or container and registers no lifecycle observer, so no lifecycle callbacks
     * run for such an instance; the init methods use only the activity passed to them, and the log
     * tag keeps its base text.
     */
    public OnePublisherNativeAdUtils() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        // Both checks are needed because the container is set only by initNativeGoogleAds.
        if (frameLayoutAds != null && AdsTestUtils.isInAppPurchase(activity))
            frameLayoutAds.setVisibility(View.GONE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        // Releases only the ad held by this instance; the shared cached ad stays for other screens
        // until ConstantAds.destroyAds.
        if (nativeAd != null && nativeAd != ConstantAds.unifiedNativeAd) nativeAd.destroy();
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Builds a new view from the cached ad on every call, so several screens can show the same ad;
     * returns null while nothing is cached. The layout's root must be a UnifiedNativeAdView
     * holding the ids ad_media, ad_headline, ad_body, ad_call_to_action and ad_app_icon.
     */
    public View getNativeView(Context context, int layoutResourceGoogleId) {
        if (ConstantAds.unifiedNativeAd != null) {
            // Inflated without a parent, so the caller must add the returned view to its own
            // container.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutResourceGoogleId, null);
            populateUnifiedNativeAdView(ConstantAds.unifiedNativeAd, adView);
            return adView;
        }

        return null;
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        // Set the media view.
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));

        // Set other ad assets.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        // Asset views are registered on the ad view before setNativeAd is called below, so the SDK
        // knows which views belong to which asset.
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        unifiedNativeAdView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (unifiedNativeAd.getBody() == null) {
            // INVISIBLE keeps the space of a missing body or call to action so the layout does not
            // shift, while a missing icon uses GONE and frees its space.
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finish populating your
        // native ad view with this native ad.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

        // Get the video controller for the ad.
        VideoController mVideoController = unifiedNativeAd.getVideoController();

        // The callback only forwards onVideoEnd to its default, so video needs no extra handling
        // here.
        if (mVideoController.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Loads a native ad. With NATIVE_NORMAL the ad is shown in frameContainAds,
     * with NATIVE_CACHE_1 it is kept in ConstantAds.
     */

    private void refreshAd(final Activity activity, String adLayout, final FrameLayout frameContainAds, boolean admobNative, boolean faceNative, final int layoutResourceGoogleId, final NativeType nativeType) {
        // Nothing loads unless at least one flag is set; both init methods pass true for both.
        if (!admobNative && !faceNative) {
            return;
        }

        if (AdsTestUtils.isInAppPurchase(activity)) return;

        AdLoader.Builder builder = new AdLoader.Builder(activity, adLayout);
        if (admobNative) {
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    // Keeps at most one live ad per instance by releasing the old one first.
                    if (nativeAd != null) nativeAd.destroy();

                    nativeAd = unifiedNativeAd;

                    // Replaces the shared cached ad, so getNativeView renders the new one from
                    // then on.
                    if (NativeType.NATIVE_CACHE_1.equals(nativeType)) {
                        ConstantAds.unifiedNativeAd = nativeAd;
                    }

                    // Only this type inflates and attaches a view; with NATIVE_CACHE_1 the ad is
                    // just stored.
                    if (NativeType.NATIVE_NORMAL.equals(nativeType)) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                                .inflate(layoutResourceGoogleId, null);
                        populateUnifiedNativeAdView(nativeAd, adView);
                        // With a null container the view is built but never attached.
                        if (frameContainAds != null) {
                            frameContainAds.removeAllViews();
                            frameContainAds.addView(adView);
                        }
                    }
                }
            });
        }

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        // The offline check sits after the builder is configured but before any request, so
        // nothing loads without a connection and the caller gets no failure report.
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + loadAdError.getMessage());
            }
        }).build();

        // A plain request, built here rather than taken from AdsTestUtils as the interstitial's
        // is.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /*Google*/
    public void initNativeGoogleAds(Activity activity, String adLayout, final FrameLayout frameLayoutAds, int layoutResourceGoogleId, NativeType nativeType) {
        // Kept so onAdResume can hide this container later.
        this.frameLayoutAds = frameLayoutAds;
        refreshAd(activity, adLayout, frameLayoutAds, true, true, layoutResourceGoogleId, nativeType);
    }

    public void initNativeGoogleAdsCache(Activity activity, String adLayout, NativeType nativeType) {
        // Gives no container and a layout id of 0, so a usable result is kept only when nativeType
        // is NATIVE_CACHE_1, for getNativeView to render.
        refreshAd(activity, adLayout, null, true, true, 0, nativeType);
    }

}
