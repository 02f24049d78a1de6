/*
 * Builds the exit dialog once, in the constructor, and shows it later from showDialog. The
 * constructor inflates the layout, applies the optional message, creates the AlertDialog with Exit
 * and Cancel buttons and, when the exit-ads setting is on, starts the native ad request into the
 * layout's native container. showDialog checks a separate setting on each call, so the dialog can
 * be built, and its ad loaded, without ever being shown.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;

/**
 * The exit dialog of the main screen: a question, the exit native ad (a cross native until a
 * network ad fills it), Exit which finishes the activity, and Cancel. The ad is requested when
 * the dialog is built, so it can be ready when back is pressed.
 */
public class OneDialogExitAdsUtils {
    private AppCompatActivity mActivity;
    private AlertDialog mAlertDialog;

    /**
     * message replaces the default question when not empty.
     */
    public OneDialogExitAdsUtils(AppCompatActivity activity, Lifecycle lifecycle, String message) {
        this.mActivity = activity;
        // Inflated with no parent, because the dialog takes the view through setView below.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_exit_ads, null);
        OneNativeContainer nativeContainer = dialogView.findViewById(R.id.nativeExitContainer);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) dialogView.findViewById(R.id.tvExitMessage)).setText(message);
        }
        mAlertDialog = new AlertDialog.Builder(activity, R.style.CrossDialogExit)
                .setView(dialogView)
                .setPositiveButton(R.string.lbl_exit_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismissing before finish keeps the dialog from outliving its activity's
                        // window.
                        mActivity.finish();
                    }
                })
                .setNegativeButton(R.string.lbl_exit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Passes the given lifecycle to AdManager, together with the google and facebook layouts
        // used for the exit native.
        if (AdsTestUtils.getIs_show_exit_ads(activity)) {
            new AdManager(activity, lifecycle).initNativeExitHome(nativeContainer,
                    R.layout.layout_adsnative_google1, R.layout.layout_adsnative_facebook1);
        }
    }

    /**
     * Without the exit dialog setting, back finishes the activity at once.
     */
    public void showDialog() {
        // Read on every call, so a change to this setting after construction still takes effect
        // here.
        if (!AdsTestUtils.getIs_show_exit_dlg(mActivity)) {
            mActivity.finish();
            return;
        }
        mAlertDialog.show();
    }
}
