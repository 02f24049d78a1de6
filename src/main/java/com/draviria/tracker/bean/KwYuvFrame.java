/*
 * Value holder for one camera frame. The constructor stores the buffer reference, the dimensions,
 * the rotation and the face limit, and the getters return them unchanged.
 */
package com.draviria.tracker.bean;

import java.nio.ByteBuffer;

/**
 * One NV21 camera frame with its size, rotation in degrees and the most faces to track. The
 * buffer must be a heap buffer, because the renderer writes the result into its array.
 */
public class KwYuvFrame {
    /**
     * Stored as given, not copied, so the renderer's writes land in the caller's buffer.
     */
    private ByteBuffer mByteBuffer;
    private int width;
    private int height;
    private int rotation;
    private int maxFaceCount;

    public KwYuvFrame(ByteBuffer byteBuffer, int width, int height, int rotation, int maxFaceCount) {
        this.mByteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.maxFaceCount = maxFaceCount;
    }

    public ByteBuffer getmByteBuffer() {
        return mByteBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getMaxFaceCount() {
        return maxFaceCount;
    }
}
