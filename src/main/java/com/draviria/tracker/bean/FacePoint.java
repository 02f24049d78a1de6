/*
 * Holds three landmark indices fixed at construction. It has no setters, so a FacePoint from
 * FacePositions keeps its values.
 */
package com.draviria.tracker.bean;

/**
 * Landmark indices a sticker is placed by: its centre and the two end points that give its width.
 */
public class FacePoint {
    private int centerPoint;
    private int leftPoint;
    private int rightPoint;

    public FacePoint(int centerPoint, int leftPoint, int rightPoint) {
        this.centerPoint = centerPoint;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
    }

    public int getCenterPoint() {
        return centerPoint;
    }

    public int getLeftPoint() {
        return leftPoint;
    }

    public int getRightPoint() {
        return rightPoint;
    }
}
