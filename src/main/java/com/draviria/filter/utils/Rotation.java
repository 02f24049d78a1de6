/*
 * Names the four quarter turns and converts degrees to them, folding whole turns with %. For
 * example, 450 % 360 = 90, which gives ROTATION_90.
 */
package com.draviria.filter.utils;

/**
 * A quarter-turn rotation of a frame.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Takes degrees; 360 is the same as 0. Any value that is not a multiple of 90 is refused.
     */
    public static Rotation fromInt(int degrees) {
        // Java's % keeps the sign, so -90 stays -90, reaches the default case and throws, as 45
        // does.
        switch (degrees % 360) {
            case 0:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                throw new IllegalArgumentException("rotation must be 0, 90, 180 or 270 degrees: " + degrees);
        }
    }
}
