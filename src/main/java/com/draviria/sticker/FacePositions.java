/*
 * Returns a new FacePoint of three landmark indices on each call. The default case reuses the left
 * and right points of code 0 with centre 46, which is also code 2's centre.
 */
package com.draviria.sticker;

import com.draviria.tracker.bean.FacePoint;

/**
 * Maps a sticker's face-position code to the landmarks it is placed by, as indices of the
 * tracker's 106-point face outline: 0 forehead, 1 eyes, 2 nose, 3 mouth, 4 chin; any other code
 * places the sticker on the whole face.
 */
public class FacePositions {
    public static FacePoint toFacePoint(int facePos) {
        switch (facePos) {
            case 0:
                return new FacePoint(43, 0, 32);
            case 1:
                return new FacePoint(43, 52, 61);
            case 2:
                return new FacePoint(46, 82, 83);
            case 3:
                return new FacePoint(98, 84, 90);
            case 4:
                return new FacePoint(16, 8, 24);
            default:
                return new FacePoint(46, 0, 32);
        }
    }
}
