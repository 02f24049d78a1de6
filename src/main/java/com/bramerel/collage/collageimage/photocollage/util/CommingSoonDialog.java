/*
 * Shows a small modal built from dialog_comming_soon with a single close button. Each showDialog
 * call builds a new Dialog, stores it in the dialog field and shows it. showLoadingAds only calls
 * showDialog with a fixed type string.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bramerel.collage.collageimage.photocollage.R;

public class CommingSoonDialog
{

    Context context;
    Dialog dialog;

    public CommingSoonDialog(Context context)
    {
        this.context = context;
    }

    public void showLoadingAds()
    {
        showDialog("loading_ads");
    }

    public void showDialog(String type)
    {
        dialog = new Dialog(context, R.style.LoadingDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back key also closes it, not just btnClose.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_comming_soon);

        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
