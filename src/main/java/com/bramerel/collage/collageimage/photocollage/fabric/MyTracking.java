/*
 * Thin wrappers that send app events to Flurry, with the action and optional label in the event's
 * parameter map and the category as the event name.
 */
package com.bramerel.collage.collageimage.photocollage.fabric;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the app, sent through Flurry (initialised in MyApplication).
 */
public class MyTracking {

    /**
     * A new map is built per call. A null action is stored as-is in the map.
     */
    public static void trackEvent(String category, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        FlurryAgent.logEvent(category, params);
    }

    public static void trackEventWithLabel(String category, String action, String label) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("label", label);
        FlurryAgent.logEvent(category, params);
    }

    public static void trackScreen(String screenName) {
        // Screens are logged as plain events whose name is the SCREEN_ prefix plus the screen
        // name, with no parameters.
        FlurryAgent.logEvent("SCREEN_" + screenName);
    }

    /**
     * Same as trackEvent.
     */
    public static void logEvent(String category, String action) {
        trackEvent(category, action);
    }
}
