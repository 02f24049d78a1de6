// Stand-in for Google Mobile Ads (play-services-ads, not served). The AdMob mediation adapter, named only as the key of a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
