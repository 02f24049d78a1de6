/*
 * Runs the filter pipeline over NV21 byte frames and writes the filtered image back into the same
 * byte array. On first use, renderFrame lazily creates the EGL context, runs the surface setup and
 * builds two converter FBOs. It then uploads the NV21 bytes to an RGBA texture, optionally tracks
 * faces on the raw bytes, draws through KwFilterPipeline and converts the result back to NV21.
 * onCreate enables rendering and schedules the surface setup, onResume drops the converters, and
 * onDestory also drops the GL context.
 */
package com.draviria.tracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import com.draviria.sticker.utils.FTBitmapUtils;
import com.draviria.tracker.bean.KwRenderResult;
import com.draviria.tracker.bean.KwTrackResult;
import com.draviria.tracker.bean.KwYuvFrame;
import com.draviria.tracker.common.Config;
import com.draviria.tracker.face.ActivityChangeCallback;
import com.draviria.tracker.fbo.Nv21ToRgbaFBO;
import com.draviria.tracker.fbo.RgbaToNv21FBO;
import com.draviria.tracker.gles.EglCore;
import com.draviria.tracker.utils.GlUtil;

import java.nio.ByteBuffer;

public class KwYuvFrameRender implements ActivityChangeCallback {

    private Nv21ToRgbaFBO nv21ToRgbaFBO;
    private RgbaToNv21FBO rgbaToNv21FBO;
    private EglCore eglCore;

    /**
     * Lifecycle callbacks set these flags while renderFrame reads them, possibly on another
     * thread. isInit tracks the EGL context, isWork gates renderFrame, and isInitSurface asks the
     * next frame to run the trackerContext surface setup.
     */
    private volatile boolean isInit;
    private volatile boolean isWork;
    private volatile boolean isInitSurface;
    /**
     * The rotation of the last frame and the number of frames seen since it changed. Together they
     * hold back output for three frames after a change.
     */
    private int mRotation;
    private Context context;
    private FTBitmapUtils ftBitmapUtils = new FTBitmapUtils();
    private int mFrameId;

    private Context getContext() {
        return context;
    }


    private KwTrackerSettings trackerSettings;
    private KwFilterPipeline filterProcessor;
    private KwTrackerContext trackerContext;


    public KwYuvFrameRender(KwFilterPipeline filterProcessor, KwTrackerSettings trackerSettings, KwTrackerContext trackerContext) {
        this.filterProcessor = filterProcessor;
        this.trackerSettings = trackerSettings;
        this.trackerContext = trackerContext;
    }

    /**
     * Any previous context is released before a new one is created.
     */
    private void initGLContext() {
        Log.i("tracker", "init GL Context");
        if (null != eglCore) {
            eglCore.release();
        }
        eglCore = new EglCore();
        eglCore.createEGLContext();
    }

    @Override
    public void onCreate(Activity activity) {
        context = activity;
        isWork=true;
        isInitSurface=true;
    }

    @Override
    public void onResume(Activity activity) {
        // Dropped so the next frame rebuilds both converters at that frame's size.
        if (null != nv21ToRgbaFBO) {
            nv21ToRgbaFBO.release();
            nv21ToRgbaFBO=null;
        }
        if (null != rgbaToNv21FBO) {
            rgbaToNv21FBO.release();
            rgbaToNv21FBO=null;
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestory(Activity activity) {
        // Stops renderFrame; onResume releases both converters, then the GL context goes too.
        // The first frame after another onCreate makes them again.
        isWork=false;
        onResume(activity);
        if (null != eglCore) {
            eglCore.release();
            eglCore=null;
        }
        // Clearing isInit makes the next renderFrame create a fresh EGL context.
        isInit=false;
        context=null;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * In debug builds, logs the time elapsed since ts under the given tag. It returns the current
     * time so calls can chain, each one measuring a single step.
     */
    private long cost(String tag,long ts){
        if(Config.isDebug){
            Log.d("Tracker",tag+ (now()-ts));
        }
        return now();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public KwRenderResult renderFrame(KwYuvFrame input) {
        ByteBuffer mByteBuffer = input.getmByteBuffer();
        int w = input.getWidth();
        int h = input.getHeight();
        final int rotation = input.getRotation();
        int maxFaceCount = input.getMaxFaceCount();

        if(Config.isDebug){
            Log.d("tracker","start to renderFrame,w:"+w+",h:"+h+",rotation:"+rotation);
        }
        long ts=now();
        if(!isWork){
            Log.e("FtTracker", "yuv render is not work");
            return KwRenderResult.RENDER_RESULT_NO_WORK;
        }
        // NV21 holds a full luma plane plus chroma at half that size, so a 640x480 frame needs
        // 640*480*3/2 = 460800 bytes. array() requires an array-backed buffer.
        int len = w * h * 3 / 2;
        if (null == mByteBuffer || mByteBuffer.array().length < len) {
            Log.e("FtTracker", "mByteBuffer == null || mByteBuffer.array().length < len");
            return KwRenderResult.RENDER_RESULT_INVALID_INPUT_BUFFER;
        }
        // The EGL context is created on whichever thread makes the first renderFrame call.
        if (!isInit) {
            Log.d("tracker","start to init");
            initGLContext();
            isInit=true;
        }
        // The surface setup uses the frame size as both surface and preview size, and runs once
        // per onCreate.
        if(isInitSurface){
            Log.i("FtTracker", "init surface");
            isInitSurface=false;
            trackerContext.onSurfaceCreated(getContext());
            trackerContext.onSurfaceChanged(w, h, w, h);
        }

        // Built with the first frame's size and kept until onResume or onDestory releases it.
        if (nv21ToRgbaFBO == null) {
            Log.i("FtTracker", "init nv21ToRgbaFBO");
            nv21ToRgbaFBO = new Nv21ToRgbaFBO(GLES20.GL_TEXTURE_2D, w, h);
            nv21ToRgbaFBO.initialize(getContext());
            GlUtil.checkGlError("int nv21ToRgbaFBO");
        }

        byte[] nv21Bytes = mByteBuffer.array();
        nv21ToRgbaFBO.copyCameraFrameBuffer(nv21Bytes);
        int texId = nv21ToRgbaFBO.drawFrame(-1, w, h);
        GlUtil.checkGlError("nv21ToRgbaFBO.drawFrame");
        long stepTs=cost("nv21ToRgbaFBO cost:",ts);

        // Tracking runs on the original NV21 bytes, before the upload's texture id is checked. The
        // rotation is passed in degrees and trackFace converts it.
        KwTrackResult result=KwTrackResult.NO_TRACK_RESULT;
        if(trackerSettings.isNeedTrack()){
            result = filterProcessor.trackFace(nv21Bytes, 1, w, h, maxFaceCount, rotation);
        }

        if (texId == -1) {
            Log.e("FtTracker", "srcTextureId invalid texture");
            return KwRenderResult.RENDER_RESULT_INVILID_TEXTURE;
        }

        stepTs=cost("trackFace,ret:"+result.getRetCode()+",cost:",stepTs);
        int textId = filterProcessor.drawTexture(texId, result);
        GlUtil.checkGlError("onDrawTexture2D");
        if (textId == -1) {
            Log.e("FtTracker", "destTextId invalid texture");
            return KwRenderResult.RENDER_RESULT_INVILID_TEXTURE;
        }
        // Created after the pipeline has drawn, and sized like the input converter.
        if (rgbaToNv21FBO == null) {
            Log.i("FtTracker", "init rgbaToNv21FBO");
            rgbaToNv21FBO = new RgbaToNv21FBO(GLES20.GL_TEXTURE_2D, w, h);
            rgbaToNv21FBO.initialize(getContext());
            GlUtil.checkGlError("int rgbaToNv21FBO");
        }
        rgbaToNv21FBO.drawFrame(textId, w, h);
        cost("rgbaToNv21FBO cost:",stepTs);

        // Skip the first frames after a rotation change
        if (mRotation != rotation) {
            mRotation = rotation;
            mFrameId = 0;
        }
        // With mFrameId at 0, 1 and 2 the method returns IGNORE_FRAME without touching the
        // caller's bytes, so the fourth frame after a change is the first one written back.
        // mFrameId starts at 0, so the first three frames this object renders are held back too,
        // whatever their rotation.
        if (mFrameId++ < 3) {
            return KwRenderResult.RENDER_RESULT_IGNORE_FRAME;
        }
        // The output is copied into the input's backing array, up to the shorter of the two
        // lengths, so the caller reads the filtered frame from the buffer it passed in.
        byte[] bytes=rgbaToNv21FBO.getBytes();
        int copyLen=0;
        if(nv21Bytes.length>bytes.length){
            copyLen = bytes.length;
        }else{
            copyLen = nv21Bytes.length;
        }
        System.arraycopy(bytes, 0, nv21Bytes, 0, copyLen);

        if(Config.isDebug){
            Log.e("Tracker","-----------------renderFrame cost:"+(System.currentTimeMillis()-ts));
        }
        // The render result wraps the tracking result, which is NO_TRACK_RESULT when tracking is
        // off.
        return  new KwRenderResult(result);
    }
}
