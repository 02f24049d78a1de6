package com.bramerel.collage.collageimage.photocollage.util;

/**
 * Shared intent extra keys and a count. The fields are static but not final, so any code can
 * reassign them.
 */
public class MyConstants
{
    public static int maxCount = 3;
    public static String notificationIntentKey = "intent_from_notification_key";
    public static String birthdayIntentKey = "intent_from_birthday_main_key";
    public static String frameCollageIntentKey = "intent_from_frame_collage_all_key";
    public static String msgIntentKey = "intent_from_msg_key";
    // From home, a picked frame opens the collage editor and the frame list stays open.
    public static String KEY_FROM_HOME = frameCollageIntentKey;
}
