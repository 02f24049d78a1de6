/*
 * Wraps a non-cancelable AlertDialog that shows a cross-promotion CrossExitView above Exit and
 * Cancel buttons for the owning activity. The dialog is built once in the constructor;
 * initCrossData later fills and reveals the exit view, setListenner supplies the tracking
 * listener, and showDialog displays it. Exit dismisses and finishes the activity after a short
 * delay, while Cancel dismisses and reports a close. Display and close reports use codes made of
 * CROSS_EXIT_, the state prefix and the entity id.
 */
package com.core.adslib.sdk.crossads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.crossads.widget.CrossExitView;
import com.google.android.adslib.R;

public class CrossDialogExitUtils {
    private Activity mContext;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private CrossTrackingListenner mListenner;
    private CrossExitView crossExitView;
    private CrossEntity mCrossEntity;

    public CrossDialogExitUtils(Activity mContext) {
        this.mContext = mContext;
        mBuilder = new AlertDialog.Builder(mContext, R.style.CrossDialogExit);
        LayoutInflater inflater = mContext.getLayoutInflater();
        // Inflated with a null parent because the builder attaches the view to the dialog itself.
        View dialogView = inflater.inflate(R.layout.cross_dialog_exit, null);
        crossExitView = dialogView.findViewById(R.id.crossExitView);
        mBuilder.setView(dialogView);
        // Stays invisible until initCrossData gets an entity, so without one the dialog shows only
        // its buttons.
        crossExitView.setVisibility(View.INVISIBLE);//default
        mBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The Handler uses the calling thread's Looper, and finish runs 300 ms later,
                // after the dialog has been dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.finish();
                    }
                }, 300);
            }
        });
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mListenner != null && mCrossEntity != null) {
                    try {
                        // For entity id 12 this gives CROSS_EXIT_CLOSE_12.
                        String mCode = CrossConst.CrossTracking.CROSS_EXIT + CrossConst.CrossState.CLOSE + mCrossEntity.id;
                        mListenner.onCloseView(mCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mAlertDialog = mBuilder.create();
        // Back presses and outside touches cannot close it, so only Exit or Cancel ends it.
        mAlertDialog.setCancelable(false);
    }

    /**
     * The exit view gets the listener only if setListenner ran before this call; a later
     * setListenner reaches only the dialog's own display and close reports.
     */
    public void initCrossData(CrossEntity crossEntity) {
        if (crossEntity != null && crossExitView != null) {
            this.mCrossEntity = crossEntity;
            crossExitView.setVisibility(View.VISIBLE);
            crossExitView.initCrossExit(crossEntity);
            if (mListenner != null) {
                crossExitView.setListenner(mListenner);
            }
        }
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }

    public void showDialog() {
        try {
            if (mAlertDialog != null) {
                mAlertDialog.show();
            }
            // A display is reported on every call once an entity is set, e.g.
            // CROSS_EXIT_DISPLAY_12 for id 12.
            if (mListenner != null && mCrossEntity != null) {
                try {
                    String mCode = CrossConst.CrossTracking.CROSS_EXIT + CrossConst.CrossState.DISPLAY + mCrossEntity.id;
                    mListenner.onDisplayView(mCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Any exception from showing or reporting is printed and swallowed, so the caller is
            // not interrupted.
            e.printStackTrace();
        }
    }
}
