/*
 * Wraps a Google Mobile Ads NativeContentAd as a list row item, holding the ad object as given
 * with a getter and setter.
 */
package com.bramerel.collage.collageimage.photocollage.item;

import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeContentAdItem implements DisplaybleItem {
    private NativeContentAd contentAd;

    public NativeContentAdItem(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }

    public NativeContentAd getContentAd() {
        return contentAd;
    }

    public void setContentAd(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }
}
