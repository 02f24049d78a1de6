/*
 * Both methods give the same answer: true only when a connected active network exists.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks made before each ad request.
 */
public class NetworkUtil {
    public static boolean isNetworkConnect(Context context) {
        // A null context or a missing connectivity service gives false instead of throwing.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnectInternet(Context context) {
        return isNetworkConnect(context);
    }
}
