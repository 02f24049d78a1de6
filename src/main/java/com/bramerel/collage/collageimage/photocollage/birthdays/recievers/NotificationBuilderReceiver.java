/*
 * Builds and posts a birthday reminder notification when its broadcast arrives. onReceive holds a
 * partial wake lock while it reads the message text and notification id from the intent extras. It
 * builds a big-picture notification whose tap opens MyBirthdayMainActivity with a notification
 * flag and the message. It posts the notification under the given id, logs two tracking events and
 * then releases the lock. The two static helpers read the default shared preferences, and both
 * default to true when unset; only the vibrate setting changes the notification.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.recievers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBirthdayMainActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyConstants;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class NotificationBuilderReceiver extends WakefulBroadcastReceiver {

    /**
     * Extra key under which the sender must put the reminder text; it becomes the title summary,
     * ticker, body and tracked event label.
     */
    public static String messageKey = "message_key";
    public static String channelId = "birthday_reminder";
    public static String wakeLockKey = "wake_lock_key ";
    /**
     * Alternates off and on durations in milliseconds: no initial delay, then three 100 ms pulses
     * separated by 100 ms pauses.
     */
    public static long[] vibratePattern = new long[]{0, 100, 100, 100, 100, 100};
    /**
     * Every notification shares this request code, so with FLAG_UPDATE_CURRENT each new post
     * replaces the pending intent's extras with the latest message.
     */
    int requestCode = 2000;

    /**
     * Returns the sound preference, defaulting to true when the key was never written, and logs
     * the value read.
     */
    public static boolean isSoundEnabled(Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isSoundEnabled = sharedPref.getBoolean(context.getString(R.string.pref_sound_key), true);

        Log.d("NotificationBuilderRece", "getSoundAllowedPref: " + isSoundEnabled);
        return isSoundEnabled;
    }

    public static boolean isVibrateEnabled(Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(context.getString(R.string.pref_vibrate_key), true);
    }

    @Override
    public void onReceive(Context context, Intent i) {
        Log.d("NotificationBuilderRece", "onReceive: ");
        // The partial wake lock keeps the CPU running until the notification is posted and
        // tracked; it is released as the last step.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockKey);
        mWakeLock.acquire();

        Intent myIntent = new Intent(context, MyBirthdayMainActivity.class);
        myIntent.putExtra(MyConstants.notificationIntentKey, true);

        // Assumes the intent carries extras; a missing "notification_id" reads as 0, and posting
        // again with the same id replaces the earlier notification.
        String msg = i.getExtras().getString(messageKey);
        int mNotificationId = i.getExtras().getInt("notification_id");

        myIntent.putExtra(MyConstants.msgIntentKey, msg);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Build the notification
        NotificationCompat.BigPictureStyle nStyle = new NotificationCompat.BigPictureStyle();
        nStyle.setBigContentTitle("Birthday Reminder");
        nStyle.setSummaryText(msg);

        // If decoding throws, bm stays null and the expanded style is built without a picture.
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.happy_birthday_big_notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nStyle.bigPicture(bm);

        // Channels exist only from API 26; recreating an existing channel keeps the importance the
        // user or system already holds for it.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, "Birthday Reminder", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setTicker(msg);
        mBuilder.setSmallIcon(R.drawable.ic_cake_white_24dp);
        mBuilder.setContentTitle("Birthday Reminder");
        mBuilder.setContentText((CharSequence) msg);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(Color.GRAY);
        // 2 is the maximum priority; on API 16 and later it is overwritten below with 1, the high
        // priority.
        mBuilder.setPriority(2);
        // Set pending intent
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setStyle(nStyle);

        // Set vibrate pattern
        if (NotificationBuilderReceiver.isVibrateEnabled(context))
            mBuilder.setVibrate(vibratePattern);

        // Only logs the sound preference
        NotificationBuilderReceiver.isSoundEnabled(context);

        if (Build.VERSION.SDK_INT >= 16)
        {
            mBuilder.setPriority(1);

        }

        // Get an instance of the NotificationManager service
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);
        Log.d("NotificationBuilderRece", "MY_NOTIFICATION_ID: " + mNotificationId);

        // build() replaced getNotification() from API 16, so older devices take the deprecated
        // call.
        if (Build.VERSION.SDK_INT >= 16)
        {
            mNotifyMgr.notify(mNotificationId, mBuilder.build());
        }
        else
        {
            mNotifyMgr.notify(mNotificationId, mBuilder.getNotification());

        }


        // The raw message text is sent as the event label of the second event.
        MyUtils.trackEvent("BirthdayActivity", "NOTIFICATION_GENERATE");
        MyUtils.trackEvent("NOTIFICATION_GENERATE", msg);
        mWakeLock.release();
    }

}
