/*
 * Builds a Google Ad Manager banner for one activity and adds it to a container only once it has
 * loaded. The banner is sized either as a fixed medium rectangle or as an anchored adaptive banner
 * spanning the screen width. The activity's lifecycle pauses, resumes and destroys the current
 * banner through the registered observer methods. Each load replaces publisherAdView, so only the
 * newest banner follows the lifecycle.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * One Google banner for one activity: placed into its container once loaded, paused, resumed and
 * destroyed with the activity. On failure the container is left unchanged.
 */
public class OnePublisherBannerAdUtils implements LifecycleObserver {

    private String TAG = "OnePublisherBanner ";
    private Activity activity;
    private PublisherAdView publisherAdView;

    public OnePublisherBannerAdUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        // This registration is what wires onAdPause, onAdResume and onAdDestroy to the activity's
        // lifecycle events.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        if (publisherAdView != null) publisherAdView.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        if (publisherAdView != null) publisherAdView.resume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        if (publisherAdView != null) {
            publisherAdView.destroy();
            // Clearing the field makes a later pause or resume a no-op instead of a call on a
            // destroyed view.
            publisherAdView = null;
        }
    }

    /**
     * Full screen width in dp, as in PreloadBannerAdsUtils_3_4.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp; for example 1080 px at density 2.625 is about 411.4
        // dp, truncated to 411.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void loadBanner(final ViewGroup container, final String adUnitId, AdSize adSize) {
        // The load is skipped with no callback when an input is missing,
        // AdsTestUtils.isInAppPurchase reports true, or there is no network; publisherAdView then
        // still holds any earlier banner.
        if (activity == null || container == null || adUnitId == null || AdsTestUtils.isInAppPurchase(activity)
                || !NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        final PublisherAdView adView = new PublisherAdView(activity);
        // The field is set before loading, so lifecycle calls reach the banner even while it is
        // still loading.
        publisherAdView = adView;
        adView.setAdUnitId(adUnitId);
        adView.setAdSizes(adSize);
        adView.setBackgroundResource(R.drawable.bg_banner_ads);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + adUnitId + " " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner enters the view tree only on success; a failed load leaves it
                // detached and only logs.
                AdManager.addMyViewToContainer(container, adView);
            }
        });
        adView.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(activity));
    }

    /**
     * The banner of the exit dialog: a medium rectangle.
     */
    public void initBannerExit(ViewGroup container, String adUnitId) {
        loadBanner(container, adUnitId, AdSize.MEDIUM_RECTANGLE);
    }

    public void initBannerAdaptive(ViewGroup container, String adUnitId) {
        loadBanner(container, adUnitId, getAdSize());
    }
}
