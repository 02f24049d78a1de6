/*
 * Creates and configures OpenGL ES 2.0 textures and compiles shaders, as static helpers with no
 * shared state. Every method issues GLES20 calls, so it must run on a thread whose EGL context is
 * current. Textures come in two kinds: an external OES texture, and GL_TEXTURE_2D ones that are
 * either empty or filled from a Bitmap, all with linear filtering and edge clamping. Each method
 * reports failure its own way: checkGlError throws, loadShader returns 0, loadTexture returns -1,
 * and createEmptyTexture only logs.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class OpenGLUtils {

    /**
     * Reads one pending error flag with glGetError, which also clears it, so call it right after
     * the step named by op. Any nonzero code is logged and then thrown as a RuntimeException
     * carrying the same text.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("SurfaceUtils", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }


    /**
     * Returns the id in a one-element array and leaves it bound to target GL_TEXTURE_EXTERNAL_OES. Both filters
     * share one value, and both wrap axes share another.
     */
    public static int[] createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures;
    }

    /**
     * The null data pointer only allocates width by height storage with undefined contents. format
     * serves as both the internal and the pixel format, with unsigned bytes per channel, and the
     * texture is left bound to GL_TEXTURE_2D on return.
     */
    public static int createEmptyTexture(int width, int height, int format) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        // An upload error is only logged; the generated id is returned anyway.
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + error);
        }
        return textures[0];
    }


    /**
     * Returns a compiled shader handle for type, or 0 when compilation fails. In that case the
     * info log is reported and the shader object is deleted first, so callers only need to test
     * for 0.
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // 1 is GL_TRUE, the compile-succeeded status.
        if (status[0] == 1) {
            return shader;
        }
        MyUtils.logWarning("SurfaceUtils", "Compilation Error\n\tLog: " + GLES20.glGetShaderInfoLog(shader));
        GLES20.glDeleteShader(shader);
        return 0;
    }


    public static int loadBitmapTexture(int textureUnit, Bitmap bitmap) {
        return loadTexture(textureUnit, bitmap);
    }

    /**
     * textureUnit is a unit enum such as GL_TEXTURE0, not an index, because it goes straight to
     * glActiveTexture. The new texture stays bound to that unit on return. Returns -1 for a null
     * bitmap or an upload error.
     */
    public static int loadTexture(int textureUnit, Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        GLES20.glActiveTexture(textureUnit);
        // RGB is the fallback for RGB_565 and for any config not matched below; both ARGB configs
        // map to RGBA.
        int format = GLES20.GL_RGB;
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            format = GLES20.GL_RGBA;
        } else if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            format = 6406;
        } else if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            format = GLES20.GL_RGB;
        } else if (bitmap.getConfig() == Bitmap.Config.ARGB_4444) {
            format = GLES20.GL_RGBA;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // GLUtils takes width, height and pixel type from the bitmap itself; only the internal
        // format is chosen here.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, format, bitmap, 0);
        int error = GLES20.glGetError();
        if (error == 0) {
            return textures[0];
        }
        Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + error);
        return -1;
    }
}
