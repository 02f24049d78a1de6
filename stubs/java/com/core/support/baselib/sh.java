// Stand-in for the maker's support library (com.core.support.baselib, not served):
// the library's stored preferences, the stored server config's user data, and the config link decoder.
package com.core.support.baselib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.json.JSONObject;

public class sh {
    /** Key of the server config stored by LoggerSync.f. */
    static final String SERVER_DATA = "server_data";
    private static final sh instance = new sh();
    private SharedPreferences prefs;

    /** The one instance, reading and writing the preferences of the given context's application. */
    public static synchronized sh getInstance(Context context) {
        instance.prefs = context.getApplicationContext().getSharedPreferences("baselib_sh", Context.MODE_PRIVATE);
        return instance;
    }

    /** The "uapps" object of the stored server config; null before a config was loaded. */
    public um getUapps() {
        try {
            JSONObject uapps = new JSONObject(getStringData(SERVER_DATA, "{}")).optJSONObject("uapps");
            return uapps == null ? null : new Gson().fromJson(uapps.toString(), um.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getStringData(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getIntData(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void storeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The config link held encrypted in configapp; "" when it cannot be decrypted. */
    public static String getApp3(String configapp, String key) {
        try {
            return ex.decrypt(configapp, key);
        } catch (Exception e) {
            return "";
        }
    }
}
