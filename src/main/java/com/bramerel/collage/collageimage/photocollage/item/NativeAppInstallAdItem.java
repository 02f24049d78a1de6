/*
 * Wraps a Google Mobile Ads NativeAppInstallAd so it can sit in the same list as the other row
 * items; the ad object is stored and returned as given.
 */
package com.bramerel.collage.collageimage.photocollage.item;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class NativeAppInstallAdItem implements DisplaybleItem {
    private NativeAppInstallAd installAd;

    public NativeAppInstallAdItem(NativeAppInstallAd installAd) {
        this.installAd = installAd;
    }

    public NativeAppInstallAd getInstallAd() {
        return installAd;
    }

    public void setInstallAd(NativeAppInstallAd installAd) {
        this.installAd = installAd;
    }
}
