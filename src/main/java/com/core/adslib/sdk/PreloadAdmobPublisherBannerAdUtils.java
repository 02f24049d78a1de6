/*
 * Builds one AdMob publisher banner sized to the screen width, preloads it, and moves the loaded
 * view into the container passed to showPublisherBanner. The view is published through
 * ConstantAds.publisherAdView only in onAdLoaded, so a show before the load finishes just requests
 * another load.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PreloadAdmobPublisherBannerAdUtils {

    private static final String TAG = "ContentValues";

    private static PreloadAdmobPublisherBannerAdUtils instance;
    private PublisherAdView publisherAdView;
    private boolean isReloadAds = false;

    /**
     * The context must be an Activity, because it is cast to read the window's display. Width in
     * dp is pixels divided by density, so 1080 px at density 2.625 gives 411.
     */
    private AdSize getAdSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static PreloadAdmobPublisherBannerAdUtils getInstance() {
        if (instance == null) {
            instance = new PreloadAdmobPublisherBannerAdUtils();
        }
        return instance;
    }

    private void loadAds() {
        // Unlike the interstitial helper, this does not skip a view that already holds an ad, so
        // each call asks for a fresh banner.
        if (publisherAdView != null && !publisherAdView.isLoading()) {
            publisherAdView.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }

    public void init(Activity activity) {
        publisherAdView = new PublisherAdView(AppContext.get().getContext());
        publisherAdView.setAdUnitId(AdsTestUtils.getBannerExitAds(activity)[0]);
        publisherAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Only one retry is made, and only for error code 3. isReloadAds is never reset in
                // this class, so later failures are only logged.
                if (!isReloadAds && loadAdError.getCode() == 3) {
                    isReloadAds = true;
                    loadAds();
                }
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsTestUtils.logs(TAG, "onAdLoaded ");
                // Only at this point is the view exposed for display.
                ConstantAds.publisherAdView = publisherAdView;
            }
        });
        publisherAdView.setBackgroundResource(R.drawable.bg_banner_ads);
        publisherAdView.setAdSizes(getAdSize(activity));
        // The listener, background and size are set before this check, so a later loadAds from
        // showPublisherBanner can still load the view that was created offline.
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        loadAds();
    }

    public void showPublisherBanner(Activity activity, ViewGroup containerAds) {
        if (activity == null || containerAds == null) {
            return;
        }
        if (ConstantAds.publisherAdView == null) {
            loadAds();
            return;
        }
        // A View can have only one parent, so detach it from the previous container before adding
        // it, or addView throws IllegalStateException.
        if (ConstantAds.publisherAdView.getParent() != null) {
            ((ViewGroup) ConstantAds.publisherAdView.getParent()).removeView(ConstantAds.publisherAdView);
        }
        containerAds.addView(ConstantAds.publisherAdView);
    }

}
