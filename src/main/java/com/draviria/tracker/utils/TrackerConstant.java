/*
 * One public mutable flag, false unless code sets it.
 */
package com.draviria.tracker.utils;

/**
 * Switches for the tracker's own logging.
 */
public class TrackerConstant {
    public static boolean DEBUG = false;
}
