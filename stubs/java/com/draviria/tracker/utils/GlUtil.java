// Stand-in for the face tracker's GL helpers (an OpenGL renderer, not served): there is no GL
// context to report on or check.
package com.draviria.tracker.utils;

public class GlUtil {
    public static void logVersionInfo() {
    }

    public static void checkGlError(String op) {
    }
}
