// Stand-in for Google Mobile Ads (play-services-ads, not served). A banner view that never fills: each load
// reports onAdFailedToLoad (no fill) on the main thread and the view stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private String adUnitId;
    private AdSize[] adSizes;
    private final NoFillLoad noFillLoad = new NoFillLoad();

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener adListener) {
        noFillLoad.adListener = adListener;
    }

    public boolean isLoading() {
        return noFillLoad.loading;
    }

    public void loadAd(PublisherAdRequest request) {
        noFillLoad.load();
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Only clears the listener, so a failure that is already posted finds it null and is dropped.
     */
    public void destroy() {
        noFillLoad.adListener = null;
    }
}
