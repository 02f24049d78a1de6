/*
 * Builds the rating dialog from a layout, shows the app name as its title, and updates a
 * description as the stars change, picking one of three messages by rating band. Submit reads the
 * final rating, and a zero rating does nothing, leaving the prompt enabled. The later button
 * closes the dialog without changing anything.
 */
package com.core.adslib.sdk.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.crossads.PlayStoreUtil;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;

/**
 * Five-star rating dialog. Four or five stars open the app's store page; fewer open a feedback
 * mail to the support address. Either way the app stops asking (AdsTestUtils.setRateAppDisable).
 */
public class FiveStarsDialog {

    /**
     * The rate messages of AdsTestUtils mark each line as "<n/>text<n>".
     */
    private static String toLines(String message) {
        // For example, "<n/>Thanks<n>" becomes "Thanks" once the trailing line break is trimmed.
        return message.replace("<n/>", "").replace("<n>", "\n").trim();
    }

    private static String getMessage(Activity activity, int stars) {
        // The bands are 0 to 2 stars for not good, 3 for normal, and 4 or 5 for good; half stars
        // are truncated, so 2.5 counts as 2.
        if (stars <= 2) return toLines(AdsTestUtils.getMsgRateAppNotGood(activity));
        if (stars == 3) return toLines(AdsTestUtils.getMsgRateAppNormal(activity));
        return toLines(AdsTestUtils.getMsgRateAppGood(activity));
    }

    /**
     * Shows the dialog whatever was stored before; stars is the rating it opens with.
     */
    public static void forceShowDialogRateApp(final Activity activity, int stars, final String email, final String appName) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_five_stars, null);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBarRate);
        final TextView tvDes = view.findViewById(R.id.tvRateDes);
        ((TextView) view.findViewById(R.id.tvRateTitle)).setText(appName);
        ratingBar.setRating(stars);
        // With zero stars, the description keeps its layout text until the user picks a rating.
        if (stars > 0) tvDes.setText(getMessage(activity, stars));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // fromUser is ignored, so changes made in code also update the text.
                tvDes.setText(getMessage(activity, (int) rating));
            }
        });
        new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(R.string.lbl_rate_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int rating = (int) ratingBar.getRating();
                        // The dialog still closes after this return, because AlertDialog buttons
                        // dismiss it by default.
                        if (rating <= 0) return;
                        // The disable flag is stored before leaving the app, so the prompt stays
                        // off even if the store or mail app then fails to open.
                        AdsTestUtils.setRateAppDisable(activity, true);
                        if (rating >= 4) {
                            PlayStoreUtil.openPlayApp(activity, activity.getPackageName());
                        } else {
                            sendFeedback(activity, email, appName);
                        }
                    }
                })
                .setNegativeButton(R.string.lbl_rate_later, null)
                .show();
    }

    private static void sendFeedback(Activity activity, String email, String appName) {
        // ACTION_SENDTO with a mailto uri targets mail apps only; if none is installed, the
        // failure is only logged.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdsTestUtils.logs("FiveStarsDialog", e.getMessage());
        }
    }
}
