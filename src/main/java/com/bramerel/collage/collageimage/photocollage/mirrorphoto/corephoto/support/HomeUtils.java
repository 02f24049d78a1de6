/*
 * Each method builds one intent or store call from the activity's package or app name and launches
 * it. None of them returns a result.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.core.adslib.sdk.crossads.PlayStoreUtil;

/**
 * The home screen's popup actions: rate, contact, share and more apps, through the store and the
 * mail and share choosers.
 */
public class HomeUtils {

    public static void rateApp(Activity activity) {
        PlayStoreUtil.openPlayApp(activity, activity.getPackageName());
    }

    public static void contactUs(Activity activity) {
        // SENDTO with a bare mailto: Uri limits the choice to mail apps, and the app name fills
        // the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(activity));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, AppUtils.getAppName(activity)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser, titled with the app name, lets the user pick the target app each time.
        activity.startActivity(Intent.createChooser(intent, AppUtils.getAppName(activity)));
    }

    public static void openMoreApps(Activity activity) {
        PlayStoreUtil.openUrl(activity, "market://search?q=pub:" + AppUtils.getAppName(activity));
    }
}
