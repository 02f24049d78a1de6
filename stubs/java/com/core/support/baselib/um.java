// Stand-in for the maker's support library (com.core.support.baselib, not served):
// the app's user data from the server config ("uapps"): key data, encrypted config link, ad filter.
package com.core.support.baselib;

public class um {
    private String keydata;
    private String configapp;
    private String admob_fil;
    private int ismyads;

    public String getKeydata() {
        return keydata;
    }

    public String getConfigapp() {
        return configapp;
    }

    public String getAdmob_fil() {
        return admob_fil;
    }

    public int getIsmyads() {
        return ismyads;
    }
}
