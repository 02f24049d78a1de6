/*
 * Loads a Facebook native ad for one activity by walking an array of placement ids from index 0
 * until one fills. The loaded ad is then either inflated and shown in a container, or published
 * through ConstantAds.nativeAd so getNativeFacebookView can render it later. The instance's
 * nativeAd field holds the latest loaded ad, and the activity's lifecycle drives its destruction.
 * Loading needs the constructor that takes an activity; the no-argument constructor leaves
 * activity null, so its loads return at once and only getNativeFacebookView is usable.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.adslib.R;

import java.util.Arrays;

/**
 * Facebook counterpart of OnePublisherNativeAdUtils: a loaded native ad is either rendered into a
 * container (NATIVE_NORMAL) or kept in ConstantAds.nativeAd (NATIVE_CACHE_1) for
 * getNativeFacebookView.
 */
public class OneFacebookNativeUtils implements LifecycleObserver {

    /**
     * The constructor completes the tag with the activity's simple class name, so log lines from
     * different activities can be told apart.
     */
    private String TAG = "OneFBNative ";
    private Activity activity;
    private NativeAd nativeAd;

    public OneFacebookNativeUtils() {
    }

    public OneFacebookNativeUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        // This registration is what makes onAdDestroy run on ON_DESTROY; instances built with the
        // empty constructor never get that callback.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        // An ad that was also published to ConstantAds.nativeAd is skipped here, so the shared
        // cached ad outlives this activity and can still be rendered from another screen.
        if (nativeAd != null && nativeAd != ConstantAds.nativeAd) nativeAd.destroy();
    }

    /**
     * Renders the shared cached ad; null until a NATIVE_CACHE_1 load has succeeded.
     */
    public View getNativeFacebookView(Context context, int layoutResourceFacebookId) {
        if (ConstantAds.nativeAd != null && !ConstantAds.nativeAd.isAdInvalidated()) {
            return populateNativeAdView(context, ConstantAds.nativeAd, layoutResourceFacebookId);
        }
        return null;
    }

    /**
     * The layout holds ad_media (a Facebook MediaView), and TextViews ad_headline, ad_body and
     * ad_call_to_action.
     */
    private View populateNativeAdView(Context context, NativeAd ad, int layoutResourceFacebookId) {
        // Inflating with a null root gives the returned view no layout params from a parent, so
        // the container it is added to decides its size.
        View adView = LayoutInflater.from(context).inflate(layoutResourceFacebookId, null);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(ad.getAdHeadline());
        body.setText(ad.getAdBodyText());
        callToAction.setText(ad.getAdCallToAction());
        // Only the headline and the call-to-action are registered as clickable; the body text is
        // shown but does not take clicks.
        ad.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.ad_media),
                Arrays.<View>asList(headline, callToAction));
        return adView;
    }

    /**
     * Tries the placement ids in order; a no-fill moves on to the next id, any other error stops.
     */
    private void loadNativeFacebook(final FrameLayout container, final int layoutResourceFacebookId,
                                    final String[] ids, final int count, final NativeType nativeType) {
        // Any of these ends the chain silently: no activity, no ids, an index past the last id
        // (for example count 3 with three ids, after three no-fills), no network, or
        // AdsTestUtils.isInAppPurchase reporting true.
        if (activity == null || ids == null || count >= ids.length || !NetworkUtil.isNetworkConnect(activity)
                || AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        final NativeAd ad = new NativeAd(activity, ids[count]);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad a) {
            }

            @Override
            public void onError(Ad a, AdError adError) {
                AdsTestUtils.logs(TAG, "onError " + ids[count] + " " + adError.getErrorMessage());
                // Only a no-fill moves on to ids[count + 1]; any other error code ends the attempt
                // with just the log line above.
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    loadNativeFacebook(container, layoutResourceFacebookId, ids, count + 1, nativeType);
                }
            }

            @Override
            public void onAdLoaded(Ad a) {
                // The ad this instance held before is destroyed before it is replaced, so each
                // instance keeps at most one live ad.
                if (nativeAd != null) nativeAd.destroy();
                nativeAd = ad;
                // For NATIVE_CACHE_1 nothing is shown now; the ad waits in the shared field until
                // getNativeFacebookView renders it.
                if (NativeType.NATIVE_CACHE_1.equals(nativeType)) {
                    ConstantAds.nativeAd = nativeAd;
                }
                // With NATIVE_NORMAL and a null container, the ad stays loaded but is never shown.
                if (NativeType.NATIVE_NORMAL.equals(nativeType) && container != null) {
                    AdManager.addMyViewToContainer(container, populateNativeAdView(activity, nativeAd, layoutResourceFacebookId));
                }
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        };
        // The listener travels with the load config, so each load in the chain reports through its
        // own listener, which captures that load's count.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
    }

    public void initNativeFacebook(FrameLayout container, int layoutResourceFacebookId, String[] ids, NativeType nativeType) {
        loadNativeFacebook(container, layoutResourceFacebookId, ids, 0, nativeType);
    }
}
