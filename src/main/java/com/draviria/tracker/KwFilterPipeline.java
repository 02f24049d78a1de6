/*
 * Runs camera textures through a chain of GPU image filters that are fed face-tracking results,
 * and passes activity and GL surface lifecycle events on to an offscreen FBO and a face-tracking
 * FBO. Callers on any thread swap filters or change levels by queuing Runnables. drawTexture runs
 * those Runnables on the rendering thread before each frame, hands the track result to a
 * TrackingFilterGroup, draws, and then runs a second queue of post-draw tasks. The last surface
 * and preview sizes are kept so that a filter applied later still receives them. Tracking comes
 * either from the FaceTrackFBO working on a texture or from KwFaceTracker working on a raw byte
 * buffer.
 */
package com.draviria.tracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import com.draviria.filter.filter.base.TrackingFilterGroup;
import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;
import com.draviria.tracker.ap.BeautyFilter;
import com.draviria.tracker.ap.FaceFilter;
import com.draviria.tracker.ap.FaceSlimFilter;
import com.draviria.tracker.ap.SharpenFilter;
import com.draviria.tracker.ap.StickerFilter;
import com.draviria.tracker.bean.KwTrackResult;
import com.draviria.tracker.bean.Sticker;
import com.draviria.tracker.common.Config;
import com.draviria.tracker.face.DefaultActivitySurfaceChangeCallback;
import com.draviria.tracker.face.IStickerMgr;
import com.draviria.tracker.fbo.FaceTrackFBO;
import com.draviria.tracker.fbo.OffscreenFBO;
import com.draviria.tracker.utils.GlUtil;
import com.draviria.tracker.utils.TextureCubeUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class KwFilterPipeline extends DefaultActivitySurfaceChangeCallback {

    /**
     * The last sizes from onSurfaceChanged, kept so that applyFilter can pass them to a filter
     * that is installed afterwards.
     */
    private int surfaceWidth;
    private int previewHeight;
    private int previewWidth;
    private int surfaceHeight;
    /**
     * The filter drawTexture draws with. It is replaced only by applyFilter on the draw thread,
     * and the level setters act on it only when it is a TrackingFilterGroup.
     */
    private GPUImageFilter currentFilter;
    private IStickerMgr stickerManager;
    public KwFaceTracker faceTracker;
    /**
     * Runnables drained at the start of each drawTexture, before the filter draws. Access is
     * guarded by synchronizing on the queue itself.
     */
    private final Queue<Runnable> taskQueue;
    /**
     * Drained at the end of each drawTexture, after the filter has drawn. It is filled through
     * queueAfterDraw.
     */
    private final Queue<Runnable> postDrawQueue;
    private TextureCubeUtils textureCube;
    private OffscreenFBO offscreenPass;
    private FaceTrackFBO faceFrameProcessor;
    private KwFilterAssembler filterAssembler;
    private FaceTracedListener faceTracedListener;


    /**
     * The detect mode is set directly here, unlike setFaceDetectMode, which defers the change to
     * the next drawn frame.
     */
    public KwFilterPipeline(GPUImageFilter initFilter,
                            int faceDetectMode,
                            IStickerMgr stickerManager,
                            String modelPath,
                            KwFilterAssembler filterAssembler,
                            FaceTracedListener faceTracedListener) {
        currentFilter = initFilter;
        taskQueue = new LinkedList<>();
        postDrawQueue = new LinkedList<>();
        textureCube = new TextureCubeUtils();
        offscreenPass = new OffscreenFBO();
        faceFrameProcessor = new FaceTrackFBO();
        faceFrameProcessor.setFaceDetectMode(faceDetectMode);
        this.stickerManager = stickerManager;
        this.filterAssembler=filterAssembler;
        this.faceTracedListener=faceTracedListener;
        faceTracker = new KwFaceTracker(modelPath);
    }


    /**
     * Queued rather than run at once, so the stickers are released on the rendering thread during
     * the next drawTexture. In onSurfaceCreated it is queued ahead of the new filter, so it runs
     * before the swap.
     */
    private void releaseStickers() {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                for (Sticker item : stickerManager.getCurrentStickers()) {
                    item.release();
                }
            }
        });
    }


    /**
     * Wraps the list in a single TrackingFilterGroup. setFilter defers the swap itself to the next
     * frame.
     */
    public void setFilterGroup(List<GPUImageFilter> filters) {
        TrackingFilterGroup group = new TrackingFilterGroup(filters);
        setFilter(group);
    }

    /**
     * Each level setter works the same way: the value is applied on the next frame, and only if
     * the current filter is a TrackingFilterGroup that holds a filter of the target class.
     * Otherwise the call has no effect and nothing reports it.
     */
    public void setSharpenLevel(final float progress) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                if (currentFilter instanceof TrackingFilterGroup) {
                    TrackingFilterGroup filterGroup = (TrackingFilterGroup) currentFilter;
                    SharpenFilter sp = (SharpenFilter) filterGroup.findFilter(SharpenFilter.class);
                    if (null != sp) {
                        sp.setSharpenLevel(progress);
                    }
                }
            }
        });
    }

    /**
     * Smooth, brightness, contrast and saturation all go to whichever BeautyFilter findFilter
     * returns from the group.
     */
    public void setSmoothLevel(final float progress) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                if (currentFilter instanceof TrackingFilterGroup) {
                    TrackingFilterGroup filterGroup = (TrackingFilterGroup) currentFilter;
                    BeautyFilter sp = (BeautyFilter) filterGroup.findFilter(BeautyFilter.class);
                    if (null != sp) {
                        sp.setSmoothLevel(progress);
                    }
                }
            }
        });
    }

    public void setBrightnessLevel(final float progress) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                if (currentFilter instanceof TrackingFilterGroup) {
                    TrackingFilterGroup filterGroup = (TrackingFilterGroup) currentFilter;
                    BeautyFilter sp = (BeautyFilter) filterGroup.findFilter(BeautyFilter.class);
                    if (null != sp) {
                        sp.setBrightnessLevel(progress);
                    }
                }
            }
        });
    }

    public void setContrastLevel(final float progress) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                if (currentFilter instanceof TrackingFilterGroup) {
                    TrackingFilterGroup filterGroup = (TrackingFilterGroup) currentFilter;
                    BeautyFilter sp = (BeautyFilter) filterGroup.findFilter(BeautyFilter.class);
                    if (null != sp) {
                        sp.setContrastLevel(progress);
                    }
                }
            }
        });
    }

    public void setSaturationLevel(final float progress) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                if (currentFilter instanceof TrackingFilterGroup) {
                    TrackingFilterGroup filterGroup = (TrackingFilterGroup) currentFilter;
                    BeautyFilter sp = (BeautyFilter) filterGroup.findFilter(BeautyFilter.class);
                    if (null != sp) {
                        sp.setSaturationLevel(progress);
                    }
                }
            }
        });
    }


    /**
     * The tracker is initialised before faceFrameProcessor.init, which receives it. The returned
     * status is only logged, so a failed init does not stop the rest of the setup.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.i("FtTracker", "onCreate");
        long start=System.currentTimeMillis();
        int status = faceTracker.init(activity);
        long cost=System.currentTimeMillis()-start;
        Log.i("FtTracker", "init tracker finished,status:"+status+",cost:"+cost);
        offscreenPass.onCreate(activity);
        faceFrameProcessor.init(activity,faceTracker);
    }


    /**
     * Both FBOs are torn down first, then the tracker that faceFrameProcessor was initialised
     * with.
     */
    @Override
    public void onDestory(Activity activity) {
        offscreenPass.onDestory(activity);
        faceFrameProcessor.onDestory(activity);
        faceTracker.destory();
    }


    /**
     * Forwards the sizes to both FBOs and stores them. updateFilterSizes then gives the current
     * filter the surface size as its display size and the visual size as its input size.
     */
    @Override
    public void onSurfaceChanged(int width, int height, int visualW, int visualH) {
        Log.i("FtTracker", "onSurfaceChanged,sw:"+width+",sh:"+height+",preW:"+visualW+",preH:"+visualH);
        offscreenPass.onSurfaceChanged(width, height, visualW, visualH);
        faceFrameProcessor.onSurfaceChanged(width, height, visualW, visualH);
        previewWidth = visualW;
        previewHeight = visualH;
        surfaceWidth = width;
        surfaceHeight = height;
        updateFilterSizes();
    }

    /**
     * On a new GL surface, the old stickers are released and a fresh filter list from the
     * assembler is queued. Both take effect during the next drawTexture, in that order, because
     * the task queue is first-in first-out.
     */
    @Override
    public void onSurfaceCreated(Context context) {
        GlUtil.logVersionInfo();
        Log.i("FtTracker", "onSurfaceCreated");
        offscreenPass.onSurfaceCreated(context);
        faceFrameProcessor.onSurfaceCreated(context);
        releaseStickers();
        List<GPUImageFilter> filters = filterAssembler.createFilters();
        setFilters(filters);
        // glGetError is read once here, which also clears the error flag it returns before later
        // checks.
        Log.i("Tracker","end of onSurfaceCreated:"+GLES20.glGetError());
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.i("FtTracker", "onSurfaceDestroyed");
        offscreenPass.onSurfaceDestroyed();
        faceFrameProcessor.onSurfaceDestroyed();
    }

    /**
     * Runs on the draw thread. The old filter is destroyed before the new one is initialised. The
     * new filter's program is then made current and it gets the stored sizes, so a filter swapped
     * in after onSurfaceChanged still learns the right sizes.
     */
    private void applyFilter(GPUImageFilter newFilter) {
        GPUImageFilter oldFilter = currentFilter;
        currentFilter = newFilter;
        if (null != oldFilter) {
            oldFilter.destroy();
        }
        currentFilter.init();
        GLES20.glUseProgram(currentFilter.getProgram());
        updateFilterSizes();
    }


    /**
     * Draws the texture through the offscreen FBO alone, with no tracking or filters, and returns
     * that FBO's result.
     */
    public int renderOffscreen(int textureId, int w, int h) {
        return offscreenPass.drawFrame(textureId, w, h);
    }

    /**
     * With track false, the frame is drawn with NO_TRACK_RESULT, so tracking filters receive an
     * empty result rather than an earlier one. Rotation goes to the FBO tracker unchanged, whereas
     * trackFace divides it by 90.
     */
    public int drawFrame(int textureId, int w, int h, int rotation, boolean track) {
        KwTrackResult result=KwTrackResult.NO_TRACK_RESULT;
        if (track) {
            result = faceFrameProcessor.track(textureId, w, h, rotation);
        }
        long start=System.currentTimeMillis();
        textureId = drawTexture(textureId, result);
        long end=System.currentTimeMillis();
        if(Config.isDebug){
            Log.i("FtTracker","draw cost:"+(end-start));
        }
        return textureId;
    }


    /**
     * Runnables queued here run once, after the next frame's draw, on the thread that calls
     * drawTexture.
     */
    protected void queueAfterDraw(Runnable runnable) {
        synchronized (postDrawQueue) {
            postDrawQueue.add(runnable);
        }
    }

    /**
     * Uses the caller's result unless track is true, in which case the FBO tracker's result
     * replaces it.
     */
    public int drawFrameTracked(int textureId, int w, int h, int rotation, boolean track,KwTrackResult result) {
        if (track) {
            result = faceFrameProcessor.track(textureId, w, h, rotation);
        }
        long start=System.currentTimeMillis();
        textureId = drawTexture(textureId, result);
        long end=System.currentTimeMillis();
        if(Config.isDebug){
            Log.i("FtTracker","draw cost:"+(end-start));
        }
        return textureId;
    }

    /**
     * Skipped while no filter is set. applyFilter calls it again once a filter is set.
     */
    private void updateFilterSizes() {
        if (currentFilter != null) {
            currentFilter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            currentFilter.onInputSizeChanged(previewWidth, previewHeight);
        }
    }

    /**
     * Each frame reports whether a face is present, drains the pre-draw queue, passes the result
     * to a group and draws with the shared cube and texture coordinate buffers. It then drains the
     * post-draw queue. result must not be null, because isTrackedFace is called on it.
     */
    public int drawTexture(int srcTextureId, KwTrackResult result) {
        if (null != faceTracedListener) {
            faceTracedListener.onFaceTraced(result.isTrackedFace());
        }
        // Pending filter swaps and level changes run here, on the thread that draws, so they
        // already apply to this frame.
        runQueuedTasks(taskQueue);

        boolean isTrackGroup = false;
        if (currentFilter instanceof TrackingFilterGroup) {
            isTrackGroup = true;
            ((TrackingFilterGroup) currentFilter).dispatchTrackResult(result);
        }
        int textureId = currentFilter.onDrawFrame(srcTextureId, textureCube.getmGLCubeBuffer(), textureCube.getmGLTextureBuffer());
        if (textureId == 1 && isTrackGroup) {
            textureId = ((TrackingFilterGroup) currentFilter).getCount();
        }
        runQueuedTasks(postDrawQueue);
        return textureId;
    }

    public void setFaceSlimLevel(final float progress) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                if (currentFilter instanceof TrackingFilterGroup) {
                    TrackingFilterGroup filterGroup = (TrackingFilterGroup) currentFilter;
                    FaceSlimFilter sp = (FaceSlimFilter) filterGroup.findFilter(FaceSlimFilter.class);
                    if (null != sp) {
                        sp.setFaceSlimLevel(progress);
                    }
                }
            }
        });
    }

    /**
     * Rotation arrives in degrees and is converted to quarter turns. For example, 270 becomes 3,
     * and a value that is not a multiple of 90, such as 100, truncates to 1. The buffer is passed
     * with copying enabled.
     */
    public KwTrackResult trackFace(byte[] buffer, int arg1, int w, int h, int maxFaceCount, int rotation) {
        boolean isCopy = true;
        KwTrackResult result = faceTracker.track(buffer, arg1, maxFaceCount, w, h, rotation / 90, isCopy);
        return result;
    }

    /**
     * The queue's lock is held while the tasks run, so another thread calling queueOnDrawTask
     * blocks until the queue is empty. A task that queues into the same queue from this thread
     * runs in the same pass.
     */
    private void runQueuedTasks(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * Hands the sticker manager to each StickerFilter before grouping, so the stickers are wired
     * in when the group is applied.
     */
    public void setFilters(List<GPUImageFilter> filters) {
        for (GPUImageFilter item : filters) {
            if (item instanceof StickerFilter) {
                ((StickerFilter)item).setStickerMgr(stickerManager);
            }
        }
        setFilterGroup(filters);
    }

    /**
     * The class name is logged at once, but the filter is applied only during the next
     * drawTexture.
     */
    public void setFilter(final GPUImageFilter filter) {
        Log.i("Tracker","set filter:"+filter.getClass().getName());
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                applyFilter(filter);
            }
        });
    }

    public void queueOnDrawTask(Runnable runnable) {
        synchronized (taskQueue) {
            taskQueue.add(runnable);
        }
    }

    /**
     * Deferred to the next drawTexture, so the mode changes between frames.
     */
    public void setFaceDetectMode(final int mode) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                faceFrameProcessor.setFaceDetectMode(mode);
            }
        });
    }

    /**
     * Uses the same deferred group lookup, targeting FaceFilter.
     */
    public void setFaceFilterLevel(final float faceFilterLevel) {
        queueOnDrawTask(new Runnable() {
            @Override
            public void run() {
                if (currentFilter instanceof TrackingFilterGroup) {
                    TrackingFilterGroup filterGroup = (TrackingFilterGroup) currentFilter;
                    FaceFilter sp = (FaceFilter) filterGroup.findFilter(FaceFilter.class);
                    if (null != sp) {
                        sp.setFaceFilterLevel(faceFilterLevel);
                    }
                }
            }
        });
    }


    /**
     * drawTexture calls this once per frame with whether the result contains a tracked face.
     */
    interface FaceTracedListener{
        void onFaceTraced(boolean traced);
    }
}
