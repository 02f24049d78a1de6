/*
 * Each instance holds its own pair of direct float buffers for a full-screen quad. CUBE lists the
 * clip-space corners bottom-left, bottom-right, top-left, top-right, the order a triangle strip
 * needs. TEXTURE maps those corners to (0,0), (1,0), (0,1), (1,1).
 */
package com.draviria.tracker.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex and texture coordinates of a full-screen quad, drawn as a triangle strip.
 */
public class TextureCubeUtils {
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] TEXTURE = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final FloatBuffer mGLCubeBuffer = toBuffer(CUBE);
    private final FloatBuffer mGLTextureBuffer = toBuffer(TEXTURE);

    private static FloatBuffer toBuffer(float[] values) {
        // Direct and in native byte order, as OpenGL ES reads vertex data. At 4 bytes per float, 8
        // values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 after filling, so a reader starts at the first vertex.
        buffer.put(values).position(0);
        return buffer;
    }

    public FloatBuffer getmGLCubeBuffer() {
        return mGLCubeBuffer;
    }

    public FloatBuffer getmGLTextureBuffer() {
        return mGLTextureBuffer;
    }
}
