// Stand-in for Google Mobile Ads (play-services-ads, not served). A loaded native ad (never produced here) and its images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
