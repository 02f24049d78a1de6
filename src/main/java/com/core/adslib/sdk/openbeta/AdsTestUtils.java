/*
 * Switches the ad library between test and live settings. A single static flag, true by default,
 * makes the getters that check it return fixed in-code ad unit IDs, counts and delays; after
 * setIsAdsTest(false) they read live values from LoggerSync or from the uapps data held by sh. It
 * also builds AdMob request objects carrying a content-rating extra, registers this device as a
 * test device while in test mode, gates logging on the same flag, stores a few int flags, and
 * looks for installed Facebook apps through PackageManager.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.sh;
import com.core.support.baselib.um;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class AdsTestUtils {

    /**
     * Process-wide and held only in memory, so each new process starts in test mode until
     * setIsAdsTest(false) is called; every getter below reads it on each call.
     */
    private static boolean isAdsTest = true;

    public static void setIsAdsTest(boolean adsTest) {
        isAdsTest = adsTest;
    }

    public static boolean isIsAdsTest() {
        return isAdsTest;
    }

    /**
     * Instance method, unlike the rest; true only when called on the thread owned by the main
     * Looper.
     */
    public boolean runningOnMainThread() {
        Thread currentThread = Thread.currentThread();
        return Looper.getMainLooper().getThread() == currentThread;
    }

    /**
     * Logs at error level under the tag "AdsUtils"; prints nothing once test mode is off.
     */
    public static void logs(String s) {
        if (isAdsTest) Log.e("AdsUtils", s);
    }

    public static void logs(String s, String message) {
        if (isAdsTest) Log.e(s, message);
    }

    /**
     * Info-level variant with a caller-given tag, also silent outside test mode.
     */
    public static void logsi(String s, String message) {
        if (isAdsTest) Log.i(s, message);
    }


    /**
     * Stored as an int, 1 for true and 0 for false, under the key read by isRateAppDisable.
     */
    public static void setRateAppDisable(Context context, boolean isDisable) {
        sh.getInstance(context).storeInt("RateAppDisable", isDisable ? 1 : 0);
    }

    public static boolean isRateAppDisable(Context context) {
        // Defaults to 0, so the rate dialog counts as enabled when nothing was ever stored.
        return sh.getInstance(context).getIntData("RateAppDisable", 0) == 1;
    }

    public static void setInAppPurchase(Context context, boolean inAppPurchase) {
        LoggerSync.setInAppPurchase(context, inAppPurchase);
    }

    public static boolean isInAppPurchase(Context context) {
        return LoggerSync.getInAppPurchase(context);
    }

    public static void setFoceShowOpenBetaByApp(Context context, boolean isDisable) {
        sh.getInstance(context).storeInt("FoceShowOpenBetaByApp", isDisable ? 1 : 0);
    }

    /**
     * Test mode forces true; otherwise the stored int defaults to 1, so the result is true unless
     * 0 was stored through setFoceShowOpenBetaByApp(context, false).
     */
    public static boolean isFoceShowOpenBetaByApp(Context context) {
        return (isAdsTest) || (sh.getInstance(context).getIntData("FoceShowOpenBetaByApp", 1) == 1);
    }

    /**
     * Test mode forces both exit flags to true, whatever LoggerSync holds.
     */
    public static boolean getIs_show_exit_dlg(Context context) {
        return (isIsAdsTest()) || LoggerSync.getIs_show_exit_dlg(context);
    }

    public static boolean getIs_show_exit_ads(Context context) {
        return (isIsAdsTest()) || LoggerSync.getIs_show_exit_ads(context);
    }

    /**
     * Returns the content-rating filter from the uapps data; falls back to "T" when uapps is null,
     * its value is null, or reading throws.
     */
    public static String getAdmob_fil(Context context) {
        try {
            um uapp = sh.getInstance(context).getUapps();
            if (uapp != null && uapp.getAdmob_fil() != null) {
                return uapp.getAdmob_fil();
            }
        } catch (Exception ignored) {
        }
        return "T";
    }

    /**
     * Hashes ANDROID_ID with md5 and uppercases the hex, giving the one-element list used as test
     * device IDs.
     */
    public static List<String> getTestDevice(Context context) {
        String deviceId = md5(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
        return Collections.singletonList(deviceId);
    }

    public static AdRequest getDefaultAdRequest(Context context) {
        // In test mode each call replaces the global MobileAds request configuration with this
        // device's hashed ID, so it takes effect for requests made from then on.
        if (isAdsTest) {
            String deviceId = md5(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID)).toUpperCase();
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList(deviceId)).build());
        }
        Bundle bundle = new Bundle();
        String admob_fil = getAdmob_fil(context);
        bundle.putString("max_ad_content_rating", admob_fil);
        // A filter containing "MA" sends an empty extras bundle, so no max_ad_content_rating key
        // is set; any other value, such as the default "T", is sent as max_ad_content_rating=T.
        if (admob_fil.contains("MA")) {
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).build();
        } else {
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }
    }

    /**
     * Same steps as getDefaultAdRequest but building a PublisherAdRequest; the two must be changed
     * together to keep the rating rule in step.
     */
    public static PublisherAdRequest getDefaultPublisherAdRequest(Context context) {
        if (isAdsTest) {
            String deviceId = md5(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID)).toUpperCase();
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList(deviceId)).build());
        }
        Bundle bundle = new Bundle();
        String admob_fil = getAdmob_fil(context);
        bundle.putString("max_ad_content_rating", admob_fil);
        if (admob_fil.contains("MA")) {
            return new PublisherAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).build();
        } else {
            return new PublisherAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }
    }

    /**
     * Returns the lowercase hex digest of the string's bytes: 16 bytes become 32 characters.
     * Callers uppercase the result themselves.
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes() encodes with the platform default charset, so the digest depends on that
            // encoding.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff" instead of
                // "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single digits, e.g. 0x0a gives "a" and then "0a", keeping two characters
                // per byte.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            logs("NoSuchAlgorithmException", e.getMessage());
        }
        // Reached only when MD5 is unavailable; callers then uppercase and use "" as the device
        // ID.
        return "";
    }

    /**
     * Joins two string resources, each wrapped in "<n/>" and "<n>" markers, with ". " after the
     * first.
     */
    public static String getMsgRateAppNotGood(Context context) {
        return "<n/>" + context.getString(R.string.lbl_des_not_good) + ". <n>" + "<n/>" + context.getString(R.string.lbl_des_not_good_2) + "<n>";
    }

    public static String getMsgRateAppNormal(Context context) {
        return "<n/>" + context.getString(R.string.lbl_des_normal) + ". <n>" + "<n/>" + context.getString(R.string.lbl_des_normal_2) + "<n>";
    }

    /**
     * Unlike the other two messages, this one also adds a period before the final marker.
     */
    public static String getMsgRateAppGood(Context context) {
        return "<n/>" + context.getString(R.string.lbl_des_good) + ". <n>" + "<n/>" + context.getString(R.string.lbl_des_good_2) + ".<n>";
    }

    /**
     * Each getter from here on returns fixed values in test mode and a live LoggerSync value
     * otherwise; only the test branch is fixed in code.
     */
    public static String[] getAdmobAppOpenBeta(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};
        } else {
            return LoggerSync.getAdmobAppOpenBeta(context);
        }
    }

    /**
     * Test mode returns a fixed 700; the live value comes from LoggerSync.
     */
    public static long getAdssplash_delay(Context context) {
        if (isAdsTest) {
            return 700;

        } else {
            return LoggerSync.getAdssplash_delay(context);
        }
    }

    /**
     * Test mode returns a fixed 800 here.
     */
    public static long getAdsshow_delay(Context context) {
        if (isAdsTest) {
            return 800;

        } else {
            return LoggerSync.getAdsshow_delay(context);
        }
    }

    public static int getAdstime_delay(Context context) {
        if (isAdsTest) {
            return 5;

        } else {
            return LoggerSync.getAdstime_delay(context);
        }
    }

    // Popup
    public static String[] getPopOpenAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};

        } else {
            return LoggerSync.getAdmob_popup_openapp7(context);
        }
    }

    /**
     * Test mode returns three entries, each a tag and an ID joined by "#".
     */
    public static String[] getPopOpenFBAds(Context context) {
        if (isAdsTest) {
            return new String[]{"PLAYABLE#YOUR_FB_PLACEMENT_ID_1",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_2",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_3"};

        } else {
            return LoggerSync.getFb_popup_openapp7(context);
        }
    }

    /**
     * Test mode returns 14 flags, all set to 1.
     */
    public static int[] getFlagAds(Context context) {
        if (isAdsTest) {
            return new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

        } else {
            return LoggerSync.getFlag_ads_10(context);
        }
    }

    /**
     * Test mode returns 5, and getCheck_appopen_resume below returns 2.
     */
    public static int getTimedelay_appopen_resume(Context context) {
        if (isAdsTest) {
            return 5;

        } else {
            return LoggerSync.getTimedelay_appopen_resume(context);
        }
    }

    public static int getCheck_appopen_resume(Context context) {
        if (isAdsTest) {
            return 2;

        } else {
            return LoggerSync.getCheck_appopen_resume(context);
        }
    }

    /**
     * Live mode takes index 0, so the configured list must hold at least one entry or indexing
     * throws.
     */
    public static String getRewardAdsId(Context context) {
        if (isAdsTest) {
            return "ca-app-pub-3940256099942544/5224354917";

        } else {
            return LoggerSync.getAdmob_reward10(context)[0];
        }
    }

    /**
     * In-app, exit and detail popups each have an AdMob getter and a "#"-tagged Facebook getter,
     * paired the same way as the open-app pair above.
     */
    public static String[] getPopInAppAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};

        } else {
            return LoggerSync.getAdmob_popup_inapp8(context);
        }
    }

    public static String[] getPopInAppFbAds(Context context) {
        if (isAdsTest) {
            return new String[]{"PLAYABLE#YOUR_FB_PLACEMENT_ID_1",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_2",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_3"};

        } else {
            return LoggerSync.getFb_popup_inapp8(context);
        }
    }

    public static String[] getPopInAppExitAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};

        } else {
            return LoggerSync.getAdmob_popup_exit9(context);
        }
    }

    public static String[] getFbPopupExit9(Context context) {
        if (isAdsTest) {
            return new String[]{"PLAYABLE#YOUR_FB_PLACEMENT_ID_1",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_2",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_3"};

        } else {
            return LoggerSync.getFb_popup_exit9(context);
        }
    }

    public static String[] getFbPopupDetail11(Context context) {
        if (isAdsTest) {
            return new String[]{"PLAYABLE#YOUR_FB_PLACEMENT_ID_1",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_2",
                    "PLAYABLE#YOUR_FB_PLACEMENT_ID_3"};

        } else {
            return LoggerSync.getFb_popup_detail11(context);
        }
    }

    public static String[] getPopInAppDetailAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};

        } else {
            return LoggerSync.getAdmob_popup_detail11(context);
        }
    }

    /**
     * Test mode turns off both forced update and the update UI.
     */
    public static boolean getIsforceupdate(Context context) {
        if (isAdsTest) {
            return false;

        } else {
            return LoggerSync.getIsforceupdate(context);
        }
    }

    /**
     * The result is never negative: live mode returns the stored value only when it is above 0,
     * and 0 when uapps is null, the value is 0 or less, or reading throws.
     */
    public static int getIsmyads(Context context) {
        if (isAdsTest) {
            return 0;

        } else {
            try {
                um uapp = sh.getInstance(context).getUapps();
                if (uapp != null && uapp.getIsmyads() > 0) {
                    return uapp.getIsmyads();
                }
            } catch (Exception ignored) {
            }
            return 0;
        }
    }

    public static boolean getIs_show_ui_update(Context context) {
        if (isAdsTest) {
            return false;

        } else {
            return LoggerSync.getIs_show_ui_update(context);
        }
    }

    /**
     * Test mode returns 10 both here and in getSplash_delay.
     */
    public static long getTime_reload_api(Context context) {
        if (isAdsTest) {
            return 10;

        } else {
            return LoggerSync.getTime_reload_api(context);
        }
    }

    public static int getSplash_delay(Context context) {
        if (isAdsTest) {
            return 10;

        } else {
            return LoggerSync.getSplash_delay(context);
        }
    }

    /**
     * Test mode returns 2 for the full-open type and fixed counts below: 3, 1, 1 and 2.
     */
    public static int getShowFullOpenType(Context context) {
        if (isAdsTest) {
            return 2;

        } else {
            return LoggerSync.getShowFullOpenType(context);
        }
    }

    public static int getCount_discard(Context context) {
        if (isAdsTest) {
            return 3;

        } else {
            return LoggerSync.getCount_discard(context);
        }
    }

    public static int getCount_editor(Context context) {
        if (isAdsTest) {
            return 1;

        } else {
            return LoggerSync.getCount_editor(context);
        }
    }

    public static int getCount_preview_back(Context context) {
        if (isAdsTest) {
            return 1;

        } else {
            return LoggerSync.getCount_preview_back(context);
        }
    }

    public static int getCount_preview_camera(Context context) {
        if (isAdsTest) {
            return 2;

        } else {
            return LoggerSync.getCount_preview_camera(context);
        }
    }


    // Banner
    public static String[] getBannerFbExitAds(Context context) {
        // Test mode returns three "#"-joined entries for the exit banner; the home and other
        // banners return one each.
        if (isAdsTest) {
            return new String[]{"IMG_16_9_LINK#YOUR_FB_PLACEMENT_ID_4",
                    "IMG_16_9_APP_INSTALL#YOUR_FB_PLACEMENT_ID_5",
                    "IMG_16_9_APP_INSTALL#YOUR_FB_PLACEMENT_ID_4"};

        } else {
            return LoggerSync.getFb_banner_exit2(context);
        }
    }

    public static String[] getBannerExitAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/6300978111"};
        } else {
            return LoggerSync.getAdmob_banner_exit2(context);
        }
    }

    public static String[] getBannerFbHomeAds(Context context) {
        if (isAdsTest) {
            return new String[]{"IMG_16_9_APP_INSTALL#YOUR_FB_PLACEMENT_ID_4"};

        } else {
            return LoggerSync.getFb_banner_home0(context);
        }
    }

    public static String[] getBannerHomeAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/6300978111"};
        } else {
            return LoggerSync.getAdmob_banner_home0(context);
        }
    }

    public static String[] getBannerFbOtherAds(Context context) {
        if (isAdsTest) {
            return new String[]{"IMG_16_9_APP_INSTALL#YOUR_FB_PLACEMENT_ID_4"};

        } else {
            return LoggerSync.getFb_banner_other1(context);
        }
    }

    public static String[] getBannerOtherAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/6300978111"};

        } else {
            return LoggerSync.getadmob_banner_other1(context);
        }
    }


    // Native

    public static String[] getNativeTopHomeAds(Context context) {
        // Native getters follow the same pattern: one fixed AdMob ID or one "#"-joined entry in
        // test mode.
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        } else {
            return LoggerSync.getAdmob_native_tophome3(context);
        }
    }

    public static String[] getNativeFbTopHomeAds(Context context) {
        if (isAdsTest) {
            return new String[]{"IMG_16_9_LINK#YOUR_FB_PLACEMENT_ID_6"};

        } else {
            return LoggerSync.getFb_native_tophome3(context);
        }
    }

    /**
     * Live mode reads the bottom-home list, the same list getNativeBottomHomeAds returns.
     */
    public static String[] getNativeSplashAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        } else {
            return LoggerSync.getAdmob_native_bottomhome4(context);
        }
    }


    public static String[] getNativeFbBottomHomeAds(Context context) {
        if (isAdsTest) {
            return new String[]{"IMG_16_9_LINK#YOUR_FB_PLACEMENT_ID_6"};

        } else {
            return LoggerSync.getFb_native_bottomhome4(context);
        }
    }

    public static String[] getNativeBottomHomeAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        } else {
            return LoggerSync.getAdmob_native_bottomhome4(context);
        }
    }

    public static String[] getNativeFbExitAds(Context context) {
        if (isAdsTest) {
            return new String[]{"IMG_16_9_LINK#YOUR_FB_PLACEMENT_ID_6"};

        } else {
            return LoggerSync.getFb_native_setting5(context);
        }
    }

    public static String[] getNativeExitAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        } else {
            return LoggerSync.getAdmob_native_setting5(context);
        }
    }

    public static String[] getNativeFbOtherAds(Context context) {
        if (isAdsTest) {
            return new String[]{"IMG_16_9_LINK#YOUR_FB_PLACEMENT_ID_6"};

        } else {
            return LoggerSync.getFb_native_other6(context);
        }
    }

    public static String[] getNativeOtherAds(Context context) {
        if (isAdsTest) {
            return new String[]{"ca-app-pub-3940256099942544/1044960115"};

        } else {
            return LoggerSync.getAdmob_native_other6(context);
        }
    }

    /**
     * Test mode returns 240 here, then 3000 and 2000 for the two delays below.
     */
    public static int getTimedelay_app_open_ads(Context context) {
        if (isAdsTest) {
            return 240;
        } else {
            return LoggerSync.getTimedelay_app_open_ads(context);
        }
    }

    public static long getTimedelay_firebase(Context context) {
        if (isAdsTest) {
            return 3000;
        } else {
            return LoggerSync.getTimedelay_firebase(context);
        }
    }

    public static long getTimedelay_myserver(Context context) {
        if (isAdsTest) {
            return 2000;
        } else {
            return LoggerSync.getTimedelay_myserver(context);
        }
    }

    /**
     * Stored as 1 or 0 under "isFacebookApp".
     */
    public static void setFacebookAppInstalled(Context context, boolean isFacebookAppInstalled) {
        sh.getInstance(context).storeInt("isFacebookApp", isFacebookAppInstalled ? 1 : 0);
    }

    public static boolean isCheckFacebookAppInstalled(Context context) {
        return true;
    }

    /**
     * Checks four package names in turn without stopping at the first hit, so every installed one
     * is logged; true if any is present, and false if any check throws.
     */
    public static boolean isFacebookAppInstalled(PackageManager pm) {
        try {
            boolean isFacebookAppInstalled = isPackageInstalled("com.facebook.katana", pm);
            if (isFacebookAppInstalled) {
                logs("isFacebookApp", "com.facebook.katana");
            }
            if (isPackageInstalled("com.facebook.mlite", pm)) {
                isFacebookAppInstalled = true;
                logs("isFacebookApp", "com.facebook.mlite");
            }
            if (isPackageInstalled("com.facebook.orca", pm)) {
                isFacebookAppInstalled = true;
                logs("isFacebookApp", "com.facebook.orca");
            }
            if (isPackageInstalled("com.facebook.lite", pm)) {
                isFacebookAppInstalled = true;
                logs("isFacebookApp", "com.facebook.lite");
            }
            return isFacebookAppInstalled;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * getPackageGids throws NameNotFoundException for a package that is not installed, which is
     * the only case mapped to false.
     */
    public static boolean isPackageInstalled(String appPackageName, PackageManager packageManager) {
        try {
            packageManager.getPackageGids(appPackageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
