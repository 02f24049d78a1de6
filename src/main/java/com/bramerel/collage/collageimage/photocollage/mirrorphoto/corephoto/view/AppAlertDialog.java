/*
 * Builds a two-button confirmation dialog from string resource ids for the title, the message and
 * the negative and positive labels. Each button press is forwarded to an optional listener. The
 * constructor does not show the dialog; callers call show() themselves.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppAlertDialog extends AlertDialog{

    private AlertListenner listener;
    
    public AppAlertDialog(Context context,int title,int message,int no,int yes,AlertListenner listener) {
        super(context);
        
        this.listener = listener;
        
        setTitle(context.getResources().getString(title));
        setMessage(context.getResources().getString(message));
        
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(no), new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed; the click still closes the dialog, but nothing is
                // reported.
                if(AppAlertDialog.this.listener!=null)
                    AppAlertDialog.this.listener.onNegativeClick();
            }
        });
        
        setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(yes), new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(AppAlertDialog.this.listener!=null)
                    AppAlertDialog.this.listener.onPositiveClick();
            }
        });
    }

    /**
     * Callback pair matching the two buttons; one fires per press.
     */
    public interface AlertListenner{
        void onNegativeClick();
        void onPositiveClick();
    }

}
