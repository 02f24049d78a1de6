/*
 * Rotates rectangle and point coordinates between frame orientations, and measures the distance
 * and angle between two points. createRotation picks one of four point rotators for a Rotation and
 * bundles it with the output frame size in a RotateResult, whose rotate method hands the rotator
 * the right width and height. rotationPoints applies a rotator to each point of an array. Two
 * switch methods map orientation codes 1 to 3 onto rotations in opposite directions. The rotations
 * return the same Rect or PointF they were given, changed in place.
 */
package com.draviria.tracker.utils;

import android.graphics.PointF;
import android.graphics.Rect;

import com.draviria.filter.utils.Rotation;

import java.util.Arrays;

public class FTMathUtils {
    /**
     * Changes r in place; only width is read. For example, with width 640, (left 10, top 20, right
     * 30, bottom 40) becomes (20, 610, 40, 630).
     */
    public static Rect RotateDeg270(Rect r, int width, int height) {
        int old_left = r.left;
        r.left = r.top;
        r.top = width - r.right;
        r.right = r.bottom;
        r.bottom = width - old_left;
        return r;
    }

    /**
     * Changes r in place; only height is read. For example, with height 480, (10, 20, 30, 40)
     * becomes (440, 10, 460, 30).
     */
    public static Rect RotateDeg90(Rect r, int width, int height) {
        int old_left = r.left;
        r.left = height - r.bottom;
        r.bottom = r.right;
        r.right = height - r.top;
        r.top = old_left;
        return r;
    }


    private static class Rotate0 implements IRotate {
        @Override
        public PointF rotate(PointF point, int w, int h) {
            return point;
        }
    }

    private static class Rotate90 implements IRotate {

        @Override
        public PointF rotate(PointF point, int w, int h) {
            // x is saved first because it is overwritten before y needs it. For example, with h
            // 480, (100, 50) becomes (430, 100).
            float oldTemp = point.x;
            point.x = h - point.y;
            point.y = oldTemp;
            return point;
        }
    }

    private static class Rotate180 implements IRotate {

        @Override
        public PointF rotate(PointF point, int w, int h) {
            // Mirrors both axes. For example, with w 640 and h 480, (100, 50) becomes (540, 430).
            point.x = w - point.x;
            point.y = h - point.y;
            return point;
        }
    }

    private static class Rotate270 implements IRotate {

        @Override
        public PointF rotate(PointF point, int w, int h) {
            // For example, with w 640, (100, 50) becomes (50, 540).
            float oldTemp = point.x;
            point.x = point.y;
            point.y = w - oldTemp;
            return point;
        }
    }

    public static PointF[] rotationPoints(PointF[] points, IRotate rotate, int w, int h) {
        // The array is new, but its elements are the same PointF objects, so rotate changes the
        // caller's points as well.
        PointF[] newPoints = Arrays.copyOf(points, points.length);
        for (PointF point : newPoints) {
            rotate.rotate(point, w, h);
        }
        return newPoints;
    }

    public static RotateResult createRotation(Rotation rotation, int width, int height) {
        // For 90 and 270 the output size is height by width. Any other Rotation, including NORMAL,
        // falls back to the identity rotator.
        switch (rotation) {
            case ROTATION_90:
                return new RotateResult(new Rotate90(), height, width);
            case ROTATION_180:
                return new RotateResult(new Rotate180(), width, height);
            case ROTATION_270:
                return new RotateResult(new Rotate270(), height, width);
            default:
                return new RotateResult(new Rotate0(), width, height);
        }
    }

    public static Rotation getRotationFaceUpToOrientation(int orientation) {
        // For codes 1 and 3 this gives the reverse of getRotationOrientationToFaceUP, and code 2
        // maps to 180 in both. Codes other than 1, 2 and 3 give NORMAL.
        switch (orientation) {
            case 2:
                return Rotation.ROTATION_180;
            case 1:
                return Rotation.ROTATION_270;
            case 3:
                return Rotation.ROTATION_90;
            default:
                return Rotation.NORMAL;
        }
    }

    public static Rotation getRotationFaceUpToOrientationByDegree(int orientationDegree) {
        // For example, 90 becomes fromInt(270).
        return Rotation.fromInt(360 - orientationDegree);
    }

    public static Rotation getRotationOrientationToFaceUP(int orientation) {
        switch (orientation) {
            case 2:
                return Rotation.ROTATION_180;
            case 1:
                return Rotation.ROTATION_90;
            case 3:
                return Rotation.ROTATION_270;
            default:
                return Rotation.NORMAL;
        }
    }

    //获取两点间距离
    public static float getDistance(PointF p1, PointF p2) {
        // For example, (0, 0) and (3, 4) give 5.
        float x = p2.x - p1.x;
        float y = p2.y - p1.y;
        float dis = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        return dis;
    }

    //获取两点间弧度
    public static float getAngle(PointF p1, PointF p2) {
        // atan2 returns a value from -π to π. For example, (0, 0) to (0, 1) gives π/2, which
        // getAngleDegree turns into 90.
        double x = p2.x - p1.x;
        double y = p2.y - p1.y;
        return (float) Math.atan2(y, x); //弧度
    }

    //获取两点间角度
    public static float getAngleDegree(PointF p1, PointF p2) {
        return (float) Math.toDegrees(getAngle(p1, p2));
    }

    /**
     * Implementations take the source frame's width and height.
     */
    interface IRotate {
        PointF rotate(PointF point, int width, int height);
    }

    public static class RotateResult {
        public IRotate rotate;
        public int newWidth;
        public int newHeight;

        /**
         * The rotator receives the source frame size as w and h, so for 90 and 270 newWidth and
         * newHeight are passed swapped.
         */
        public RotateResult(IRotate rotate, int newWidth, int newHeight) {
            this.rotate = rotate;
            this.newWidth = newWidth;
            this.newHeight = newHeight;
        }

        public PointF rotate(PointF point) {
            // For example, a 640×480 frame with ROTATION_90 stores 480 and 640. Rotate90 then gets
            // w 640 and h 480, so (100, 50) becomes (430, 100) in the 480-wide output.
            if (rotate instanceof Rotate90 || rotate instanceof Rotate270) {
                return rotate.rotate(point, newHeight, newWidth);
            }
            return rotate.rotate(point, newWidth, newHeight);
        }
    }
}
