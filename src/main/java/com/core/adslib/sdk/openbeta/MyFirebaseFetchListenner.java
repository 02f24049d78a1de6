/*
 * Callback pair through which a fetch reports failure or success, carrying no data.
 */
package com.core.adslib.sdk.openbeta;

/**
 * Outcome of a MyFirebaseFetching remote-config fetch.
 */
public interface MyFirebaseFetchListenner {
    void onFetchFail();

    void onFetchSuccess();
}
