/*
 * Two ways an ad loader can treat a native ad once it has loaded.
 */
package com.core.adslib.sdk;

/**
 * NATIVE_NORMAL renders a loaded native ad into its container; NATIVE_CACHE_1 keeps it in
 * ConstantAds for showNativeAdCache1.
 */
public enum NativeType {
    NATIVE_NORMAL, NATIVE_CACHE_1
}
