/*
 * Stores camera settings and generic typed values in the app's default SharedPreferences behind
 * one shared instance. getInstance returns only what getOrCreate has built. Every setter writes
 * through the one shared Editor and commits at once, so each value is persisted before the setter
 * returns.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class CfManager {

    private static CfManager instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    private CfManager(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = prefs.edit();
    }

    /**
     * The lock is taken on every call, and the Context from the first call is the one kept. If
     * construction throws, the message is shown as a toast and null is returned.
     */
    public static CfManager getOrCreate(Context context) {
        try {
            synchronized (CfManager.class) {
                if (instance == null) {
                    instance = new CfManager(context);
                }
            }
            return instance;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }

    public static CfManager getInstance() {
        return instance;
    }

    /**
     * With nothing stored, the camera id is 0, the focus mode null and the self timer 0.
     */
    public int getCameraId() {
        return prefs.getInt("PREF_CAMERA_ID", 0);
    }

    public void setCameraId(int id) {
        editor.putInt("PREF_CAMERA_ID", id);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public String getFocusMode() {
        return prefs.getString("PREF_CAMERA_FOCUS_MODE", null);
    }

    public void setFocusMode(String focusMode) {
        editor.putString("PREF_CAMERA_FOCUS_MODE", focusMode);
        editor.commit();
    }

    public String getFlashMode() {
        return getFocusMode();
    }

    public void setFlashMode(String flashMode) {
        setFocusMode(flashMode);
    }

    public int getSelfTimer() {
        return prefs.getInt("PREF_CAMERA_SELF_TIMER", 0);
    }

    public void setSelfTimer(int selfTimer) {
        editor.putInt("PREF_CAMERA_SELF_TIMER", selfTimer);
        editor.commit();
    }

    /**
     * Generic accessors take caller-chosen keys and return the default when a key is absent.
     */
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

}
