/*
 * Callback pair for a config fetch: the parsed response, or an error message.
 */
package com.core.adslib.sdk.crossads;

/**
 * Outcome of CrossUtils.getConfig.
 */
public interface CrossListenner {
    void onSuccess(CrossRespose crossRespose);

    void onError(String error);
}
