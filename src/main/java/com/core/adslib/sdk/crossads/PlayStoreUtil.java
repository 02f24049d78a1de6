/*
 * Opens the links of promoted apps with ACTION_VIEW intents in a new task, so a non-activity
 * context also works. If no store app is installed, it falls back to the store's web page.
 * openCross decides which of an entity's link, appUrl or appId is used.
 */
package com.core.adslib.sdk.crossads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a promoted app: its web link, or its store page.
 */
public class PlayStoreUtil {

    public static void openUrl(Context context, String url) {
        // Null or empty urls are ignored, and a url that no app can handle is only logged.
        if (TextUtils.isEmpty(url)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CrossUtils.logs("openUrl " + e.getMessage());
        }
    }

    /**
     * The store app's page, or the store's web page where no store app is installed.
     */
    public static void openPlayApp(Context context, String appId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + appId);
        }
    }

    /**
     * The click of a cross view, with CrossPopupView's precedence: a link of 3 or more characters,
     * else appUrl when appId is shorter than 3, else the store page of appId.
     */
    public static void openCross(Context context, CrossEntity crossEntity) {
        // Null fields count as empty; for example, link "ab" with appId "com.x" opens the store
        // page for "com.x".
        String link = crossEntity.link == null ? "" : crossEntity.link;
        String appId = crossEntity.appId == null ? "" : crossEntity.appId;
        if (link.length() >= 3) {
            openUrl(context, link);
        } else if (appId.length() < 3) {
            // appUrl may be null or empty, in which case openUrl does nothing.
            openUrl(context, crossEntity.appUrl);
        } else {
            openPlayApp(context, appId);
        }
    }
}
