/*
 * Process-wide singleton for the application context; get returns null until create has run, and a
 * later create replaces the instance.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;

/**
 * Holds the application context for library code that has no context of its own. create runs
 * first in BaseOpenApplication.onCreate.
 */
public class AppContext {
    private static AppContext instance;
    private final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static void create(Context context) {
        // Keeping the application context rather than the given one avoids holding on to an
        // activity after it is gone.
        instance = new AppContext(context.getApplicationContext());
    }

    public static AppContext get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
