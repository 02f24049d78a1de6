/*
 * Reads and advances a launch counter in shared preferences and opens the rate popup at the
 * threshold. A set dont_show_again flag stops everything, including the counter.
 */
package com.bramerel.collage.collageimage.photocollage.rating;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bramerel.collage.collageimage.photocollage.mycustom.MyAppRatePopup;

/**
 * Counts the home screen's launches in the "apprater" preferences that MyAppRatePopup writes, and
 * opens that popup every launchesUntilPrompt launches until the user chose rate or never.
 */
public class DialogRateUtils {

    public static void showRateIfNeeded(Activity activity, int launchesUntilPrompt) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dont_show_again", false)) {
            return;
        }
        int launchCount = prefs.getInt("launch_count", 0) + 1;
        // Example with 3: the stored 0, 1 and 2 become 1, 2 and 3, so the third launch opens the
        // popup and stores 0. A threshold of 1 or less prompts on every launch.
        if (launchCount >= launchesUntilPrompt) {
            launchCount = 0;
            activity.startActivity(new Intent(activity, MyAppRatePopup.class));
        }
        prefs.edit().putInt("launch_count", launchCount).apply();
    }
}
