// Stand-in for Facebook Audience Network (not served). A native ad that never fills: each load reports
// onError(NO_FILL) on the main thread, so its assets stay empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        config.reportNoFill(this);
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Binds nothing here. Audience Network attaches click and impression tracking to the given
     * views.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class NativeLoadAdConfig extends NoFillLoadConfig<NativeAdListener> {
        private NativeLoadAdConfig(NativeAdListener listener) {
            super(listener);
        }
    }

    public static class NativeLoadAdConfigBuilder
            extends NoFillLoadConfig.Builder<NativeAdListener, NativeLoadAdConfig, NativeLoadAdConfigBuilder> {
        @Override
        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
