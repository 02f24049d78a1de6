/*
 * Handles a broadcast carrying a "referrer" string extra. A non-empty value is saved through
 * MyUtils under "referral_id" and logged as an event. Exceptions are printed and swallowed, so
 * they never leave onReceive.
 */
package com.bramerel.collage.collageimage.photocollage.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class ReferralReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String referrer = null;
        MyUtils.log("ReferralReceiver", "onReceive: BroadCastReceviced");

        try
        {
            referrer = intent.getStringExtra("referrer");
            // Null and empty extras are skipped, so any value saved earlier stays in place.
            if (referrer != null && !referrer.equals(""))
            {
                MyUtils.saveString(context, "referral_id", referrer);
                MyUtils.logEvent("ReferralReceiver", referrer);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
