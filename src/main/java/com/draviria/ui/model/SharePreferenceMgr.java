package com.draviria.ui.model;

import com.blankj.utilcode.utils.SPUtils;

public class SharePreferenceMgr {
    /**
     * Created eagerly when the class loads, so all callers share the one store opened on
     * "beautyConfig".
     */
    private static SharePreferenceMgr instance = new SharePreferenceMgr();
    private SPUtils beautyConfig;

    public static SharePreferenceMgr getInstance() {
        return instance;
    }


    private SharePreferenceMgr() {
        this.beautyConfig = new SPUtils("beautyConfig");
    }


    /**
     * Each getter uses the same key string as its setter. Changing the spelling in only one of
     * them makes the pair stop sharing a key.
     */
    public float getBeautyCustomGrin() {
        return beautyConfig.a("CustomGrin", 0.7f);
    }

    public float getBeautyCustomRosy() {
        return beautyConfig.a("CustomRosy", 0.4f);
    }

    /**
     * The Custom* keys pass float values in both the getter and the setter, so both calls resolve
     * to the float overloads.
     */
    public float getBeautyCustomWhiten() {
        return beautyConfig.a("CustomWhiten", 0.5f);
    }

    public int getBeautyPosition() {
        return beautyConfig.a("BeautyPosition", 2);
    }

    public int getBigEye() {
        return beautyConfig.a("bigEye", 70);
    }

    public int getFilterPosition() {
        return beautyConfig.a("FilterPosition", 0);
    }

    public int getFlashMode() {
        return beautyConfig.a("FlashMode", 0);
    }

    public int getSkinRemoveBlemishes() {
        return beautyConfig.a("skinRemoveBlemishes", 60);
    }

    public int getSkinSaturation() {
        return beautyConfig.a("skinSaturation", 50);
    }

    public int getSkinTenderness() {
        return beautyConfig.a("skinTenderness", 50);
    }

    /**
     * Reads the key "skinPerfection", which is the key setSkinPerfection writes.
     */
    public int getSkinWhite() {
        return beautyConfig.a("skinPerfection", 50);
    }

    public int getThinFace() {
        return beautyConfig.a("thinFace", 70);
    }

    public boolean isBeautyEnabled(){
        return beautyConfig.a("beautyEnabled", true);
    }

    /**
     * The key "localBeautyEnbaled" is spelled the same in setLocalBeautyEnabled, and the two must
     * stay identical.
     */
    public boolean isLocalBeautyEnabled(){
        return beautyConfig.a("localBeautyEnbaled", true);
    }

    public void setBeautyCustomGrin(float value) {
        this.beautyConfig.b("CustomGrin", value);
    }

    public void setBeautyCustomRosy(float value) {
        this.beautyConfig.b("CustomRosy", value);
    }
    public void setBeautyPosition(int value) {
        this.beautyConfig.b("BeautyPosition", value);
    }

    public void setBeautyCustomWhiten(float value) {
        this.beautyConfig.b("CustomWhiten", value);
    }

    public void setBeautyEnabled(boolean value) {
        this.beautyConfig.b("beautyEnabled", value);
    }

    public void setBigEye(int value) {
        this.beautyConfig.b("bigEye", value);
    }

    public void setFilterPosition(int value) {
        this.beautyConfig.b("FilterPosition", value);
    }

    public void setFlashMode(int value) {
        this.beautyConfig.b("FlashMode", value);
    }

    public void setLocalBeautyEnabled(boolean value) {
        this.beautyConfig.b("localBeautyEnbaled", value);
    }

    public void setSkinPerfection(int value) {
        this.beautyConfig.b("skinPerfection", value);
    }

    public void setSkinRemoveBlemishes(int value) {
        this.beautyConfig.b("skinRemoveBlemishes", value);
    }

    public void setSkinSaturation(int value) {
        this.beautyConfig.b("skinSaturation", value);
    }

    public void setSkinTenderness(int value) {
        this.beautyConfig.b("skinTenderness", value);
    }
    public void setThinFace(int value) {
        this.beautyConfig.b("thinFace", value);
    }
}
