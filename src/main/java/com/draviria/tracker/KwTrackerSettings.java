/*
 * A single yes-or-no flag, which implementations answer on each call.
 */
package com.draviria.tracker;

/**
 * Tells the frame renderer whether faces must be tracked on each frame.
 */
public interface KwTrackerSettings {
    boolean isNeedTrack();
}
