package com.draviria.sticker;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

import com.draviria.tracker.face.ActivityChangeCallback;

public class SoundPoolController implements StickerMgr.SoundController, ActivityChangeCallback {
    private String tag = SoundPoolController.class.getName();
    private SoundPool soundPool;
    private int soundId;
    private String soundPath;
    private boolean muted = false;
    private boolean started = false;
    private boolean playing = false;
    private boolean inBackground = false;

    @Override
    public boolean load2(String soundPath) {
        // A repeated non-null path reuses the loaded sample and resumes it. A null path stops
        // playback and returns false.
        if (this.soundPath != null && this.soundPath.equals(soundPath)) {
            resume();
            return true;
        }
        stop();
        this.soundPath = soundPath;
        if (this.soundPath != null) {
            // A fresh pool is created for each new path, with at most 3 streams.
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

            soundId = soundPool.load(this.soundPath, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // muted: do not start playback
                    if (muted) return;
                    // Ignores completions for samples other than the current one.
                    if (soundId == sampleId) {
                        // loop forever
                        soundPool.play(soundId, 1, 1, 0, -1, 1);
                        started = true;
                        playing = true;
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void stop() {
        // Unloads the sample but keeps soundPath, so load2 with the same path only resumes.
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.unload(soundId);
            playing = false;
            started = false;

        }
    }

    public void pause() {
        if (soundPath != null && soundPool != null) {
            if (playing) {
                soundPool.pause(soundId);
                playing = false;
            }
        }
    }

    @Override
    public void onCreate(Activity context) {

    }

    /**
     * Handled like onPause.
     */
    @Override
    public void onDestory(Activity context) {
        inBackground = true;
        pause();
    }

    @Override
    public void onPause(Activity context) {
        inBackground = true;
        pause();
    }

    @Override
    public void onResume(Activity context) {
        // Only clears the flag; playback continues at the next resume call.
        inBackground = false;
    }

    public void resume() {
        if (soundPool != null) {
            // Resumes only playback that started and is paused. If muted when loading finished, it
            // never started.
            if (muted || inBackground) return;
            if (started) {
                if (started && !playing) {
                    soundPool.resume(soundId);
                    playing = true;
                }
            }
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) {
            pause();
        } else {
            resume();
        }
    }
}
