/*
 * Loads sticker sets by directory and keeps a background thread repeatedly calling loadBitmaps on
 * the current set. switchSticker runs doSwitchFace on a single-thread executor, which reads
 * config.json, loads the sound and publishes the set under currentStickerSetLock. The loader
 * thread is created by onResume, ends after onPause sets killed, and waits on stopWait while no
 * sticker is selected. The killed and stoped flags and the current set are shared between the
 * caller, the executor and the loader.
 */
package com.draviria.sticker;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.draviria.tracker.bean.Sticker;
import com.draviria.tracker.bean.StickerSet;
import com.draviria.tracker.bean.conf.StickerConfig;
import com.draviria.tracker.common.Config;
import com.draviria.tracker.face.IStickerMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StickerMgr implements IStickerMgr {

    private SoundController soundController;

    private static final String TAG = StickerMgr.class.getName();

    /**
     * Set by onPause and cleared by onResume; ends the loader loop.
     */
    private volatile boolean killed = false;

    /**
     * Starts true, so a new loader waits until the first sticker is selected.
     */
    private volatile boolean stoped = true;

    /**
     * Each loader exits once this no longer points to itself, so a second onResume retires the
     * earlier thread.
     */
    private volatile Thread loadStickerThread;

    private Object stopWait = new Object();

    private StickerSet currentStickerSet;

    private final Object currentStickerSetLock = new Object();

    private String lastFaceDir = null;

    private StickerConfig currentSticker = StickerConfig.NO_STICKER;


    /**
     * Switches run one at a time in call order, so the last selected set is the one published
     * last.
     */
    private ExecutorService switchFaceExecutor = Executors.newSingleThreadExecutor();


    public StickerMgr(){
        soundController = new SilentSoundController();
    }

    public void initStickers(Activity activity){
    }

    /**
     * For directory "cat", reads <sticker path>/cat/config.json; if it is missing, the current set
     * and sound stay unchanged. The sound is loaded and the set initialised before it is
     * published, so readers see it only after init returns.
     */
    public void doSwitchFace(String newFaceDir) {

        String stickerDir = Config.getStickerPath() + File.separator + newFaceDir;
        String configPath = stickerDir + File.separator + "config.json";
        File config = new File(configPath);
        if (!config.exists()) {
            Log.i(TAG, "config.json is not exist,path:" + configPath);
            return;
        }
        String json = FileIOUtils.readFile2String(config, "UTF-8");
        Log.i(TAG, "config.json is " + json);

        StickerSet stickerSet = StickerSet.fromJson(json);

        // Without a sound name the path is null, letting the controller drop the previous sound.
        String soundPath = stickerSet.getSoundName() != null
                ? stickerDir + File.separator + stickerSet.getSoundName()
                : null;
        soundController.load2(soundPath);

        stickerSet.init(stickerDir);

        synchronized (currentStickerSetLock) {
            currentStickerSet = stickerSet;
            lastFaceDir = newFaceDir;
        }

        Log.i(TAG, "load bitmap config success");
    }

    /**
     * Copies the items under the lock so the caller can iterate without holding it.
     */
    public List<Sticker> getCurrentStickers() {
        List<Sticker> list = new ArrayList<Sticker>();
        synchronized (currentStickerSetLock) {
            if (currentStickerSet != null) {
                list.addAll(currentStickerSet.getItemList());
            }
        }
        return list;
    }

    @Override
    public List<Sticker> loadCurrentStickersTexture() {
        // Returns null until a set has been published; loadTexture runs outside the lock on each
        // item.
        List<Sticker> list = null;
        synchronized (currentStickerSetLock) {
            if (currentStickerSet == null) {
                return null;
            }
            list = currentStickerSet.getItemList();
        }
        for (Sticker sticker : list) {
            sticker.loadTexture();
        }
        return list;
    }

    @Override
    public void onCreate(Activity context) {
        initStickers(context);
    }

    @Override
    public void onDestory(Activity context) {


    }

    @Override
    public void onPause(Activity context) {
        // The loader checks this once per iteration. While it waits on stopWait, it leaves only
        // after a notify, which is sent here.
        killed = true;
        synchronized (stopWait) {
            stopWait.notifyAll();
        }
    }

    @Override
    public void onResume(Activity context) {
        killed = false;

        Runnable threadRunnable = new Runnable() {
            @Override
            public void run() {
                // 预加载表情
                while (!killed && Thread.currentThread() == loadStickerThread) {
                    try {
                        synchronized (stopWait) {
                            // Parks while no sticker is selected; a notify from onPause or
                            // switchSticker rechecks the condition.
                            while (stoped && !killed && Thread.currentThread() == loadStickerThread) {
                                stopWait.wait();
                            }
                        }
                        StickerSet currentStickerSetSnapshot = null;

                        synchronized (currentStickerSetLock) {
                            currentStickerSetSnapshot = currentStickerSet;
                        }

                        long startTime = System.currentTimeMillis();
                        if (currentStickerSetSnapshot != null) {
                            currentStickerSetSnapshot.loadBitmaps();
                        }

                        long endTime = System.currentTimeMillis() ;
                        long cost = endTime - startTime;
                        // Each pass takes at least 100 ms: a 30 ms load sleeps 70 ms, capping
                        // passes at about ten per second.
                        if (cost<100) {
                            Thread.sleep(100-cost);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }
        };

        loadStickerThread = new Thread(threadRunnable,"sticker_load_thread");
        loadStickerThread.start();
    }

    @Override
    public void setSoundController(SoundController soundController) {
        this.soundController = soundController;
    }

    @Override
    public void switchSticker(StickerConfig config) {
        final String dir = config.getDir();
        currentSticker = config;
        // NO_STICKER is matched by identity. stoped is set without a notify because a waiting
        // loader only waits while it is true.
        if (currentSticker == StickerConfig.NO_STICKER) {
            soundController.stop();
            stoped = true;
        } else {
            // Changed under the monitor and notified so a waiting loader wakes and starts loading.
            synchronized (stopWait) {
                stoped = false;
                stopWait.notifyAll();
            }
            switchFaceExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    doSwitchFace(dir);
                }
            });
        }
    }



    public interface SoundController {
        boolean load2(String soundPath);
        void stop() ;
    }
    /**
     * Default controller that ignores sound until setSoundController replaces it; load2 always
     * reports success.
     */
    class SilentSoundController implements SoundController {
        @Override
        public boolean load2(String soundPath) {
            return true;
        }
        @Override
        public void stop() {

        }
    }


}
