// Stand-in for Facebook Audience Network (not served). A banner view that never fills: each load reports
// onError(NO_FILL) on the main thread and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Nothing is requested from the network here: the placement id and ad size are dropped, and
     * only the no-fill error is posted back.
     */
    public void loadAd(AdViewLoadConfig config) {
        config.reportNoFill(this);
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class AdViewLoadConfig extends NoFillLoadConfig<AdListener> {
        private AdViewLoadConfig(AdListener listener) {
            super(listener);
        }
    }

    public static class AdViewLoadConfigBuilder
            extends NoFillLoadConfig.Builder<AdListener, AdViewLoadConfig, AdViewLoadConfigBuilder> {
        @Override
        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
