// Stand-in for the ksyun camera streamer (a camera streaming engine and GL renderer, not served).
// It draws nothing on its preview view. The camera is the host's: while the preview runs (only
// with the CAMERA permission granted) the host hands frames in through onCameraFrame, and a
// screenshot is the last frame run through the current beauty filter, or null without a frame.
package com.ksyun.media.streamer.kit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import androidx.core.content.ContextCompat;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    private final Context context;
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private GLSurfaceView displayPreview;
    private boolean previewing;
    private Bitmap cameraFrame;

    public KSYStreamer(Context context) {
        this.context = context;
    }

    public void setDisplayPreview(GLSurfaceView view) {
        displayPreview = view;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public void startCameraPreview() {
        previewing = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    /** The host's camera delivers a frame; frames are dropped while the preview is stopped. */
    public void onCameraFrame(Bitmap frame) {
        if (previewing) {
            cameraFrame = frame;
        }
    }

    public void requestScreenShot(GLRender.ScreenShotListener listener) {
        listener.onBitmapAvailable(previewing && cameraFrame != null ? imgTexFilterMgt.render(cameraFrame) : null);
    }

    public void release() {
        stopCameraPreview();
        cameraFrame = null;
        displayPreview = null;
    }
}
