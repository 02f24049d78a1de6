// Stand-in for Google Mobile Ads (play-services-ads, not served). An ad request: the network extras it carries.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putBundle(adapterClass.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
