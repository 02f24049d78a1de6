// Stand-in for the face tracker's GL texture upload (an OpenGL renderer, not served): it uploads
// nothing and names a new texture id per bitmap, recycling the bitmap when asked.
package com.draviria.tracker.gles;

import android.graphics.Bitmap;

public class LoadTextureUtils {
    private static int lastTextureId;

    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        int textureId = usedTexId != -1 ? usedTexId : ++lastTextureId;
        if (recycle) {
            bitmap.recycle();
        }
        return textureId;
    }
}
