// Stand-in for the maker's support library (com.core.support.baselib, not served):
// loads the app's server config (ad ids, ad flags and timings, the "uapps" user data) from the
// content-server stand-in, stores it, and answers its values, with defaults until one is loaded.
// The server's address is a setting: system property "content.server", else the app's string
// resource "content_server" (src/main/res/values/server.xml).
package com.core.support.baselib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerSync {
    private static final OkHttpClient client = new OkHttpClient();
    /** Opens the library's stored data for the application. */
    public static void e(Context context) {
        sh.getInstance(context);
    }

    /** Fetches and stores the server config, then tells the listener on the main thread. */
    public static void f(Activity activity, final ls listener) {
        final Context context = activity.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(serverUrl(context) + "/app?package=" + context.getPackageName()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onErrorMessage);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful() || new JSONObject(body).optJSONObject("uapps") == null) {
                        throw new IOException("bad server config");
                    }
                    sh.getInstance(context).storeString(sh.SERVER_DATA, body);
                    main.post(listener::onSuccessMessage);
                } catch (Exception e) {
                    main.post(listener::onErrorMessage);
                } finally {
                    response.close();
                }
            }
        });
    }

    public static String serverUrl(Context context) {
        String url = System.getProperty("content.server");
        if (url == null || url.isEmpty()) {
            int id = context.getResources().getIdentifier("content_server", "string", context.getPackageName());
            url = id == 0 ? "http://127.0.0.1:8765" : context.getString(id);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static void setInAppPurchase(Context context, boolean inAppPurchase) {
        sh.getInstance(context).storeInt("in_app_purchase", inAppPurchase ? 1 : 0);
    }

    public static boolean getInAppPurchase(Context context) {
        return sh.getInstance(context).getIntData("in_app_purchase", 0) == 1;
    }

    private static JSONObject data(Context context) {
        try {
            return new JSONObject(sh.getInstance(context).getStringData(sh.SERVER_DATA, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** An ad id list; one empty id until the server names some. */
    private static String[] ids(Context context, String key) {
        JSONArray array = data(context).optJSONArray(key);
        if (array == null || array.length() == 0) {
            return new String[]{""};
        }
        String[] ids = new String[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.optString(i);
        }
        return ids;
    }

    private static int num(Context context, String key, int def) {
        return data(context).optInt(key, def);
    }

    private static boolean bool(Context context, String key, boolean def) {
        return data(context).optBoolean(key, def);
    }

    public static String[] getAdmobAppOpenBeta(Context c) { return ids(c, "admob_appopen_beta"); }
    public static String[] getAdmob_popup_openapp7(Context c) { return ids(c, "admob_popup_openapp7"); }
    public static String[] getFb_popup_openapp7(Context c) { return ids(c, "fb_popup_openapp7"); }
    public static String[] getAdmob_reward10(Context c) { return ids(c, "admob_reward10"); }
    public static String[] getAdmob_popup_inapp8(Context c) { return ids(c, "admob_popup_inapp8"); }
    public static String[] getFb_popup_inapp8(Context c) { return ids(c, "fb_popup_inapp8"); }
    public static String[] getAdmob_popup_exit9(Context c) { return ids(c, "admob_popup_exit9"); }
    public static String[] getFb_popup_exit9(Context c) { return ids(c, "fb_popup_exit9"); }
    public static String[] getFb_popup_detail11(Context c) { return ids(c, "fb_popup_detail11"); }
    public static String[] getAdmob_popup_detail11(Context c) { return ids(c, "admob_popup_detail11"); }
    public static String[] getFb_banner_exit2(Context c) { return ids(c, "fb_banner_exit2"); }
    public static String[] getAdmob_banner_exit2(Context c) { return ids(c, "admob_banner_exit2"); }
    public static String[] getFb_banner_home0(Context c) { return ids(c, "fb_banner_home0"); }
    public static String[] getAdmob_banner_home0(Context c) { return ids(c, "admob_banner_home0"); }
    public static String[] getFb_banner_other1(Context c) { return ids(c, "fb_banner_other1"); }
    public static String[] getadmob_banner_other1(Context c) { return ids(c, "admob_banner_other1"); }
    public static String[] getAdmob_native_tophome3(Context c) { return ids(c, "admob_native_tophome3"); }
    public static String[] getFb_native_tophome3(Context c) { return ids(c, "fb_native_tophome3"); }
    public static String[] getAdmob_native_bottomhome4(Context c) { return ids(c, "admob_native_bottomhome4"); }
    public static String[] getFb_native_bottomhome4(Context c) { return ids(c, "fb_native_bottomhome4"); }
    public static String[] getFb_native_setting5(Context c) { return ids(c, "fb_native_setting5"); }
    public static String[] getAdmob_native_setting5(Context c) { return ids(c, "admob_native_setting5"); }
    public static String[] getFb_native_other6(Context c) { return ids(c, "fb_native_other6"); }
    public static String[] getAdmob_native_other6(Context c) { return ids(c, "admob_native_other6"); }

    /** Ad network per slot (1 AdMob, 2 FAN); AdMob for every slot until the server says otherwise. */
    public static int[] getFlag_ads_10(Context c) {
        JSONArray array = data(c).optJSONArray("flag_ads_10");
        int[] flags = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        for (int i = 0; array != null && i < array.length() && i < flags.length; i++) {
            flags[i] = array.optInt(i, 1);
        }
        return flags;
    }

    public static long getAdssplash_delay(Context c) { return num(c, "adssplash_delay", 700); }
    public static long getAdsshow_delay(Context c) { return num(c, "adsshow_delay", 800); }
    public static long getTime_reload_api(Context c) { return num(c, "time_reload_api", 10); }
    public static long getTimedelay_firebase(Context c) { return num(c, "timedelay_firebase", 3000); }
    public static long getTimedelay_myserver(Context c) { return num(c, "timedelay_myserver", 2000); }
    public static int getAdstime_delay(Context c) { return num(c, "adstime_delay", 5); }
    public static int getTimedelay_appopen_resume(Context c) { return num(c, "timedelay_appopen_resume", 5); }
    public static int getCheck_appopen_resume(Context c) { return num(c, "check_appopen_resume", 2); }
    public static int getSplash_delay(Context c) { return num(c, "splash_delay", 10); }
    public static int getShowFullOpenType(Context c) { return num(c, "showFullOpenType", 2); }
    public static int getCount_discard(Context c) { return num(c, "count_discard", 3); }
    public static int getCount_editor(Context c) { return num(c, "count_editor", 1); }
    public static int getCount_preview_back(Context c) { return num(c, "count_preview_back", 1); }
    public static int getCount_preview_camera(Context c) { return num(c, "count_preview_camera", 2); }
    public static int getTimedelay_app_open_ads(Context c) { return num(c, "timedelay_app_open_ads", 240); }
    public static boolean getIs_show_exit_dlg(Context c) { return bool(c, "is_show_exit_dlg", true); }
    public static boolean getIs_show_exit_ads(Context c) { return bool(c, "is_show_exit_ads", true); }
    public static boolean getIsforceupdate(Context c) { return bool(c, "isforceupdate", false); }
    public static boolean getIs_show_ui_update(Context c) { return bool(c, "is_show_ui_update", false); }
}
