/*
 * Holds the tracker's return code and face count. NO_TRACK_RESULT has code -1 and zero faces, so
 * isTrackedFace is false for it.
 */
package com.draviria.tracker.bean;

/**
 * Result of one face-tracking call: the tracker's return code and the number of faces found.
 */
public class KwTrackResult {
    public static final KwTrackResult NO_TRACK_RESULT = new KwTrackResult(-1, 0);

    private int retCode;
    private int faceCount;

    public KwTrackResult(int retCode, int faceCount) {
        this.retCode = retCode;
        this.faceCount = faceCount;
    }

    /**
     * True for one face or more; a count of 0 means there is nothing to draw.
     */
    public boolean isTrackedFace() {
        return faceCount > 0;
    }

    public int getRetCode() {
        return retCode;
    }
}
