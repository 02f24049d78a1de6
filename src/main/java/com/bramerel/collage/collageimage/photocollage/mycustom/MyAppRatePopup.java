/*
 * Shows a rating dialog as soon as this activity is created, and finishes the activity once the
 * dialog goes away. showRateDialog builds the dialog and stores an editor for the "apprater"
 * preferences in prefEditor; each button's listener later reads that field to save the user's
 * choice. Rate and cancel set dont_show_again to true, while OK writes the current time in
 * milliseconds under running_count. Every button dismisses the dialog, and the dismiss listener
 * then finishes the activity.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class MyAppRatePopup extends Activity {
    /**
     * Editor for the "apprater" preferences, assigned in showRateDialog before any button can be
     * tapped; each listener checks it for null before writing.
     */
    SharedPreferences.Editor prefEditor;

    public void showRateDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefEditor = context.getSharedPreferences("apprater", 0).edit();
        dialog.setContentView(R.layout.activity_rate_now);
        dialog.findViewById(R.id.buttonRate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The store link uses this activity's own package name. If no app handles the
                    // market scheme, the exception is swallowed and the choice below is still
                    // saved.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles store links.
                }
                if (MyAppRatePopup.this.prefEditor != null) {
                    MyAppRatePopup.this.prefEditor.putBoolean("dont_show_again", true);
                    MyAppRatePopup.this.prefEditor.commit();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MyAppRatePopup.this.prefEditor != null) {
                    MyAppRatePopup.this.prefEditor.putBoolean("dont_show_again", true);
                    MyAppRatePopup.this.prefEditor.commit();
                    MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "No_Rate_Clicked");
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MyAppRatePopup.this.prefEditor != null) {
                    // Unlike the other two buttons, this one leaves dont_show_again untouched and
                    // records only a timestamp.
                    MyAppRatePopup.this.prefEditor.putLong("running_count", System.currentTimeMillis());
                    MyAppRatePopup.this.prefEditor.commit();
                    MyUtils.trackEvent("RatingDialog", "Rate_Clicked");
                }
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the Back press
                // is consumed here. The matching key-up and all other keys fall through to the
                // dialog's default handling.
                if (i != 4 || keyEvent.getAction() != 0) {
                    return false;
                }
                MyAppRatePopup.this.finish();
                return true;
            }
        });
        dialog.show();
        // Registered after show(), yet it still fires on any later dismiss, so each button's
        // dismiss() ends in finish().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                MyAppRatePopup.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No layout of its own is set, so the dialog is the only visible content.
        showRateDialog(this);
    }
}
