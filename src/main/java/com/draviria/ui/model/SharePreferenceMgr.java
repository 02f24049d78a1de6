/*
 * Stores beauty, filter and flash settings in one named preference file through SPUtils, with a
 * typed getter and setter per key. A single instance is created when the class loads, and its
 * constructor opens the preference file named beautyConfig. Each getter returns a built-in default
 * until the matching setter has written that key.
 */
package com.draviria.ui.model;

import com.blankj.utilcode.util.SPUtils;

public class SharePreferenceMgr {
    private static SharePreferenceMgr instance = new SharePreferenceMgr();
    private SPUtils beautyConfig;

    public static SharePreferenceMgr getInstance() {
        return instance;
    }


    private SharePreferenceMgr() {
        this.beautyConfig = SPUtils.getInstance("beautyConfig");
    }


    /**
     * The float settings default to 0.7, 0.4 and 0.5 below; a getter and its setter must use the
     * same key string, otherwise stored values are never read back.
     */
    public float getBeautyCustomGrin() {
        return beautyConfig.getFloat("CustomGrin", 0.7f);
    }

    public float getBeautyCustomRosy() {
        return beautyConfig.getFloat("CustomRosy", 0.4f);
    }

    public float getBeautyCustomWhiten() {
        return beautyConfig.getFloat("CustomWhiten", 0.5f);
    }

    /**
     * Integer positions and levels fall back to the value given here when the key is absent, for
     * example getBigEye returns 70 until setBigEye has been called.
     */
    public int getBeautyPosition() {
        return beautyConfig.getInt("BeautyPosition", 2);
    }

    public int getBigEye() {
        return beautyConfig.getInt("bigEye", 70);
    }

    public int getFilterPosition() {
        return beautyConfig.getInt("FilterPosition", 0);
    }

    public int getFlashMode() {
        return beautyConfig.getInt("FlashMode", 0);
    }

    public int getSkinRemoveBlemishes() {
        return beautyConfig.getInt("skinRemoveBlemishes", 60);
    }

    public int getSkinSaturation() {
        return beautyConfig.getInt("skinSaturation", 50);
    }

    public int getSkinTenderness() {
        return beautyConfig.getInt("skinTenderness", 50);
    }

    /**
     * Reads the skinPerfection key, which is the one setSkinPerfection writes.
     */
    public int getSkinWhite() {
        return beautyConfig.getInt("skinPerfection", 50);
    }

    public int getThinFace() {
        return beautyConfig.getInt("thinFace", 70);
    }

    public boolean isBeautyEnabled(){
        return beautyConfig.getBoolean("beautyEnabled", true);
    }

    /**
     * Both enabled flags default to true; this one reads the same key string that
     * setLocalBeautyEnabled writes.
     */
    public boolean isLocalBeautyEnabled(){
        return beautyConfig.getBoolean("localBeautyEnbaled", true);
    }

    /**
     * Each setter writes its value to the preference file through the SPUtils put call for that
     * key.
     */
    public void setBeautyCustomGrin(float value) {
        this.beautyConfig.put("CustomGrin", value);
    }

    public void setBeautyCustomRosy(float value) {
        this.beautyConfig.put("CustomRosy", value);
    }
    public void setBeautyPosition(int value) {
        this.beautyConfig.put("BeautyPosition", value);
    }

    public void setBeautyCustomWhiten(float value) {
        this.beautyConfig.put("CustomWhiten", value);
    }

    public void setBeautyEnabled(boolean value) {
        this.beautyConfig.put("beautyEnabled", value);
    }

    public void setBigEye(int value) {
        this.beautyConfig.put("bigEye", value);
    }

    public void setFilterPosition(int value) {
        this.beautyConfig.put("FilterPosition", value);
    }

    public void setFlashMode(int value) {
        this.beautyConfig.put("FlashMode", value);
    }

    public void setLocalBeautyEnabled(boolean value) {
        this.beautyConfig.put("localBeautyEnbaled", value);
    }

    public void setSkinPerfection(int value) {
        this.beautyConfig.put("skinPerfection", value);
    }

    public void setSkinRemoveBlemishes(int value) {
        this.beautyConfig.put("skinRemoveBlemishes", value);
    }

    public void setSkinSaturation(int value) {
        this.beautyConfig.put("skinSaturation", value);
    }

    public void setSkinTenderness(int value) {
        this.beautyConfig.put("skinTenderness", value);
    }
    public void setThinFace(int value) {
        this.beautyConfig.put("thinFace", value);
    }
}
