/*
 * Distortion choices sent through onDistortionChanged. NONE and DISTORTION_NO are separate
 * constants.
 */
package com.draviria.tracker;

/**
 * Face effects the pipeline can apply; NONE means no distortion.
 */
public enum KwFilterType {
    NONE,
    DISTORTION_NO,
    DISTORTION_HALF_PINCH,
    DISTORTION_PEAR_FACE,
    DISTORTION_ET_NEW,
    DISTORTION_SLIM_FACE,
    DISTORTION_FAT_FACE
}
