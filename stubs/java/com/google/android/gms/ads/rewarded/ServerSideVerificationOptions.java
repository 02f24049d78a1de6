// Stand-in for Google Mobile Ads (play-services-ads, not served).
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    /**
     * This stub's builder has no setUserId or setCustomData, unlike the library's.
     */
    public static class Builder {
        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
