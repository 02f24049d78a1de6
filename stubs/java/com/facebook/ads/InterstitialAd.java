// Stand-in for Facebook Audience Network (not served). An interstitial that never fills: each load reports
// onError(NO_FILL) on the main thread, so isAdLoaded() stays false and show() does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    /**
     * The placement id is never sent, and no request is made; the real interstitial fetches an ad
     * and reports onAdLoaded.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        config.reportNoFill(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class InterstitialLoadAdConfig extends NoFillLoadConfig<InterstitialAdListener> {
        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            super(listener);
        }
    }

    public static class InterstitialLoadAdConfigBuilder
            extends NoFillLoadConfig.Builder<InterstitialAdListener, InterstitialLoadAdConfig, InterstitialLoadAdConfigBuilder> {
        @Override
        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
