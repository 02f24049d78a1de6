// Stand-in for Google Mobile Ads (play-services-ads, not served). An ad-manager request: the network extras it carries.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

public class PublisherAdRequest {
    private final Bundle extras;

    private PublisherAdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putBundle(adapterClass.getName(), networkExtras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(extras);
        }
    }
}
