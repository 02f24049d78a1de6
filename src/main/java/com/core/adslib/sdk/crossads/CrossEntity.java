/*
 * Plain data holder whose public fields Gson fills from the stored JSON. id builds the tracking
 * codes, while link, appUrl and appId decide where a click leads.
 */
package com.core.adslib.sdk.crossads;

/**
 * One promoted app of the cross-promotion data, as stored and parsed by CrossUtils.
 */
public class CrossEntity {
    public int id;
    public String popupUrl;
    public String nativeUrl;
    public String storeUrl;
    public String iconUrlFull;
    public String iconUrl;
    public String link;
    public String appUrl;
    public String appId;
    public String appName;
    public String pubName;
    public String ratingCount;
    public String downloadCount;
}
