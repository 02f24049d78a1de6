/*
 * Mutable bean holding one sticker element's settings. It declares no constructor, so the implicit
 * no-argument one builds it empty and the setters fill it. Fields never set keep Java's defaults:
 * 0 for the ints, 0.0f for the floats and null for frameFolder. A config that omits a value
 * therefore reads as zero.
 */
package com.draviria.tracker.bean.conf;

/**
 * Settings of one sticker element as read from a sticker set's config.json.
 */
public class BaseSticker {
    /**
     * type, alignPos, alignX and alignY are plain ints with no range checks, so any value a config
     * gives is stored as is.
     */
    private int type;
    private int facePos;
    private int alignPos;
    private int alignX;
    private int alignY;
    private int frameNum;
    private int frameDuration;
    private int frameWidth;
    private int frameHeight;
    private int trigerType;
    /**
     * Only facePos, the four scale offsets and frameFolder have getters. The type, align, frame
     * and trigger values are written through setters and cannot be read back through this class.
     */
    private float scaleWidthOffset;
    private float scaleHightOffset;
    private float scaleXOffset;
    private float scaleYOffset;
    /**
     * Holds the folder name as given; nothing here joins it to a path or checks it.
     */
    private String frameFolder;

    public void setType(int type) {
        this.type = type;
    }

    public int getFacePos() {
        return facePos;
    }

    public void setFacePos(int facePos) {
        this.facePos = facePos;
    }

    public void setAlignPos(int alignPos) {
        this.alignPos = alignPos;
    }

    public void setAlignX(int alignX) {
        this.alignX = alignX;
    }

    public void setAlignY(int alignY) {
        this.alignY = alignY;
    }

    public void setFrameNum(int frameNum) {
        this.frameNum = frameNum;
    }

    public void setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setTrigerType(int trigerType) {
        this.trigerType = trigerType;
    }

    public float getScaleWidthOffset() {
        return scaleWidthOffset;
    }

    public void setScaleWidthOffset(float scaleWidthOffset) {
        this.scaleWidthOffset = scaleWidthOffset;
    }

    public float getScaleHightOffset() {
        return scaleHightOffset;
    }

    public void setScaleHightOffset(float scaleHightOffset) {
        this.scaleHightOffset = scaleHightOffset;
    }

    public float getScaleXOffset() {
        return scaleXOffset;
    }

    public void setScaleXOffset(float scaleXOffset) {
        this.scaleXOffset = scaleXOffset;
    }

    public float getScaleYOffset() {
        return scaleYOffset;
    }

    public void setScaleYOffset(float scaleYOffset) {
        this.scaleYOffset = scaleYOffset;
    }

    public String getFrameFolder() {
        return frameFolder;
    }

    public void setFrameFolder(String frameFolder) {
        this.frameFolder = frameFolder;
    }
}
