/*
 * Both overloads write to the library log under the MyTracking tag; the second adds the value
 * after a colon.
 */
package com.core.adslib.sdk.openbeta;

/**
 * Analytics events of the ads library. No analytics backend is linked, so events go to the
 * library's log.
 */
public class MyTracking {
    public static void logEventFirebase(String event) {
        AdsTestUtils.logs("MyTracking", event);
    }

    public static void logEventFirebase(String event, String value) {
        AdsTestUtils.logs("MyTracking", event + ": " + value);
    }
}
