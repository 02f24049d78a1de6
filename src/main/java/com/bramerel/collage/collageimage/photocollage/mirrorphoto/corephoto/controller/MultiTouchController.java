/*
 * Keeps one anchor per gesture segment: the finger centroid, spread and angle, plus the object's
 * transform at that moment. On each move it hands the canvas a new transform built from the
 * offsets since that anchor. The canvas interface does the hit-testing and applies the moves, and
 * the controller keeps only a reference to the selected object. The anchor is taken again whenever
 * a finger goes down or up, so adding or lifting a finger does not make the object jump.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller;

import android.view.MotionEvent;

/**
 * Turns touch events into moves, scales and rotations of the object under the first finger. On
 * every finger change the object's transform is read back through updateTransform; moves are then
 * relative to it: one finger drags, two fingers also scale by the change of their distance and
 * rotate by the change of their angle.
 */
public class MultiTouchController<T> {
    private final MultiTouchObjectCanvas<T> canvas;
    /**
     * One instance, refilled from each event at the top of onTouchEvent.
     */
    private final PointInfo current = new PointInfo();
    /**
     * The selected object's transform when the current segment began, written by the canvas in
     * updateTransform.
     */
    private final PositionAndScale start = new PositionAndScale();
    /**
     * One instance, reused for every move and passed to moveOverlay.
     */
    private final PositionAndScale moved = new PositionAndScale();
    /**
     * The object hit by the first finger, or null when nothing was hit; any action not handled by
     * a case, such as up or cancel, clears it.
     */
    private T selected;
    /**
     * Finger centroid, spread and angle at the last anchor; the deltas in ACTION_MOVE are taken
     * against these.
     */
    private float startX;
    private float startY;
    private float startDist;
    private float startAngle;

    public MultiTouchController(MultiTouchObjectCanvas<T> canvas) {
        this.canvas = canvas;
    }

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture even when the first
     * finger hit nothing.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Filled first, so every branch, begin included, sees this event's fingers.
        current.fill(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Hit-testing happens only here, so later fingers never change which object is
                // moved.
                selected = canvas.findOverlayAt(current);
                begin();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger joins or leaves, the centroid jumps; without a fresh anchor the
                // object would jump with it.
                begin();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    // The scale ratio is the current spread over the anchor spread: fingers 100px
                    // apart at the anchor and 150px now give 1.5. It stays 1 with one finger, or
                    // with a zero anchor spread (an anchor taken with one finger), which also
                    // avoids a division by zero.
                    float ratio = (current.count > 1 && startDist > 0) ? current.dist / startDist : 1.0f;
                    // Only when the object allows rotation is the change in finger-line angle
                    // added: with an object angle of 1.0, an anchor angle of 0.2 and 0.5 now, the
                    // result is 1.3 radians.
                    float angle = start.updateAngle && current.count > 1 ? start.angle + current.angle - startAngle : start.angle;
                    // Translation is the anchored position plus the centroid's offset since the
                    // anchor. The scales are multiplied even when their flags are off, and the
                    // flags copied from start let moveOverlay decide what to apply.
                    moved.set(start.x + current.x - startX, start.y + current.y - startY,
                            start.updateScale, start.scale * ratio,
                            start.updateScaleXY, start.scaleX * ratio, start.scaleY * ratio,
                            start.updateAngle, angle);
                    canvas.moveOverlay(selected, moved, current);
                    // Called after every move with the current fingers, whether or not moveOverlay
                    // applied anything.
                    canvas.onOverlayDragged(selected, current);
                }
                break;
            default:
                selected = null;
                break;
        }
        return true;
    }

    /** Anchors the gesture at the current fingers and the object's current transform. */
    private void begin() {
        // With nothing selected, start keeps its old values, but the finger anchor below is still
        // updated.
        if (selected != null) {
            // The canvas writes the object's present transform into start through its set method,
            // including which of scale, x/y scale and angle may change.
            canvas.updateTransform(selected, start);
        }
        startX = current.x;
        startY = current.y;
        startDist = current.dist;
        startAngle = current.angle;
    }

    /**
     * A summary of the fingers in one event, filled by fill and read by the canvas callbacks.
     */
    public static class PointInfo {
        private float x;
        private float y;
        private float dist;
        private float angle;
        private int count;

        /**
         * Fills from an event: position is the mean of the fingers still down (a lifting finger
         * does not count); with two, dist and angle are those of the line between them.
         */
        void fill(MotionEvent event) {
            // Index of the finger being lifted on ACTION_POINTER_UP; otherwise -1, which matches
            // no pointer.
            int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            // Only the first two remaining fingers define spread and angle; any others count
            // toward the centroid only.
            float[] px = new float[2];
            float[] py = new float[2];
            count = 0;
            x = 0;
            y = 0;
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (i == up) {
                    continue;
                }
                if (count < 2) {
                    px[count] = event.getX(i);
                    py[count] = event.getY(i);
                }
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
            // count is 0 only for an event with no usable fingers; this check keeps the position
            // at 0,0 instead of dividing by zero.
            if (count > 0) {
                x /= count;
                y /= count;
            }
            if (count > 1) {
                // Spread is the straight distance from the first finger to the second, and angle
                // is its direction in radians between -pi and pi: fingers at (0,0) and (30,40)
                // give 50 and about 0.93.
                dist = (float) Math.hypot(px[1] - px[0], py[1] - py[0]);
                angle = (float) Math.atan2(py[1] - py[0], px[1] - px[0]);
            } else {
                // Both drop to 0 with a single finger, which onTouchEvent treats as no pinch and
                // no rotation.
                dist = 0;
                angle = 0;
            }
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /** 1 while one finger drags (a move), 2 while two or more pinch (a scale). */
        public int getAction() {
            return count > 1 ? 2 : 1;
        }

        /**
         * Copies every field of other; useful because the controller refills one shared instance
         * on each event.
         */
        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            dist = other.dist;
            angle = other.angle;
            count = other.count;
        }
    }

    /**
     * An object's transform: position, uniform scale, separate x and y scales and angle, plus
     * flags for which of them the object lets change. The scales default to 1 and the rest to 0,
     * so an instance that was never set is the identity.
     */
    public static class PositionAndScale {
        private float x;
        private float y;
        private float scale = 1.0f;
        private float scaleX = 1.0f;
        private float scaleY = 1.0f;
        private float angle;
        private boolean updateScale;
        private boolean updateScaleXY;
        private boolean updateAngle;

        /**
         * Sets every field at once. The fields are private, so this is how the canvas fills start
         * in updateTransform, and how the controller fills moved.
         */
        public void set(float x, float y, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.x = x;
            this.y = y;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    /**
     * Callbacks the host view implements: hit-test, report an object's transform, apply a new
     * transform, and hear about each drag.
     */
    public interface MultiTouchObjectCanvas<T> {
        /**
         * Returning null leaves the whole gesture without effect until the next ACTION_DOWN.
         */
        T findOverlayAt(PointInfo pointInfo);

        void updateTransform(T obj, PositionAndScale positionAndScale);

        boolean moveOverlay(T obj, PositionAndScale positionAndScale, PointInfo pointInfo);

        void onOverlayDragged(T obj, PointInfo pointInfo);
    }
}
