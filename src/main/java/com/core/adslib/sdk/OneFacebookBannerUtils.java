/*
 * Loads Facebook Audience Network banners for an activity and ties the shown banner's cleanup to a
 * lifecycle. loadBannerFacebook tries the given placement ids in order, moving to the next only on
 * a no-fill error. initBannerFacebook puts the loaded banner into a container and keeps it so
 * ON_DESTROY destroys it, while preloadBannerFacebook parks it in ConstantAds for later use. The
 * constructor registers this object with the given lifecycle.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class OneFacebookBannerUtils implements LifecycleObserver {
    private String TAG = "OneFBBanner ";
    private Activity activity;
    private AdView mAdView;

    public OneFacebookBannerUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {
        AdsTestUtils.logs(TAG, "onAdCreate");

    }

    /**
     * Destroys only the banner placed by initBannerFacebook; a preloaded banner lives in
     * ConstantAds and is released by destroyAds.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        AdsTestUtils.logs(TAG, "onAdPause");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        AdsTestUtils.logs(TAG, "onAdResume");
    }



    public interface AdFacebookListener {
        void onAdLoaded(AdView adView);

        void onAdFailed();

    }




    /**
     * count is the index of the id to try. Example with ids a and b: a reports no fill, so b is
     * tried with count 1; if b also has no fill, count 2 reaches the length and onAdFailed fires.
     * Any other error, or no network at any step, fails at once.
     */
    private void loadBannerFacebook(final Context context, String[] banner_ids, AdSize adSize, final int count, final AdFacebookListener listener) {
        if (context == null || banner_ids == null || banner_ids.length == 0 || count >= banner_ids.length || !NetworkUtil.isNetworkConnect(context)) {
            if (listener != null) listener.onAdFailed();
            return;
        }

        final AdView adView = new AdView(context, banner_ids[count], adSize);
        final String ad_id = banner_ids[count];
        AdsTestUtils.logs(TAG, "FBid " + banner_ids[count]);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdsTestUtils.logs(TAG, "onError :: " + ad_id + " " + error.getErrorCode() + "msg :: " + error.getErrorMessage());
                // on no fill, fall back to the next placement id
                if (error.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    loadBannerFacebook(context, banner_ids, adSize, count + 1, listener);
                } else if (listener != null) listener.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Guards against a callback for a different ad or one already invalidated, which
                // is reported as a failure.
                if (adView != null && adView == ad && !adView.isAdInvalidated()) {
                    AdsTestUtils.logs("onAdLoaded");
                    if (listener != null) listener.onAdLoaded(adView);
                } else {
                    if (listener != null) listener.onAdFailed();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }
    /**
     * A view can have only one parent, so one already attached is detached first by clearing all
     * children of its old parent; any exception here is logged and the banner is not shown.
     */
    public void addMyBannerView(Context context, ViewGroup adplaceholder, AdView adView) {
        if(adplaceholder == null || adView == null)
        {
            return;
        }
        try {
           if(adView.getParent() != null)
           {
               ViewGroup vpv = (ViewGroup) adView.getParent();
               vpv.removeAllViews();
           }

            adplaceholder.removeAllViews();
            adplaceholder.addView(adView);
        }
        catch (Exception exception)
        {
            AdsTestUtils.logs(exception.getMessage());
        }
    }
    public void initBannerFacebook(final ViewGroup container, String[] banner_ids, AdSize adSize) {
        AdsTestUtils.logs("initBannerFacebook");
        loadBannerFacebook(activity, banner_ids, adSize, 0, new AdFacebookListener() {
            @Override
            public void onAdLoaded(AdView adView) {
                // Kept so ON_DESTROY can destroy it.
                mAdView = adView;
                addMyBannerView(activity, container, adView);

            }

            // A failure leaves the container as it was.
            @Override
            public void onAdFailed() {
            }
        });
    }
    public void preloadBannerFacebook(String[] banner_ids, AdSize adSize) {
        loadBannerFacebook(activity, banner_ids, adSize, 0, new AdFacebookListener() {
            @Override
            public void onAdLoaded(AdView adView) {
                // A later preload replaces the cached view.
                ConstantAds.BANNER_FACEBOOK_CACHE = adView;
            }

            @Override
            public void onAdFailed() {
            }
        });
    }
}
