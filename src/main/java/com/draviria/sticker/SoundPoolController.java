/*
 * Plays one sound file on endless loop through a SoundPool, keeping flags for loaded, started,
 * playing, muted and in-background. load2 builds the pool and starts playback once loading
 * completes. Activity callbacks and setMuted pause the stream, and resume restarts it only when
 * neither muted nor in background. stop tears the pool down, so later playback needs a fresh
 * load2.
 */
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
    /**
     * started means play has been called on the current pool; playing means that stream is not
     * paused.
     */
    private boolean started = false;
    private boolean playing = false;
    private boolean inBackground = false;
    /**
     * Stream id returned by play, which pause, resume and stop act on; distinct from soundId, the
     * sample id returned by load.
     */
    private int streamId;
    private boolean loaded = false;

    @Override
    public boolean load2(String soundPath) {
        // Same path as the current one: the existing pool is kept and only resumed, so nothing is
        // reloaded.
        if (this.soundPath != null && this.soundPath.equals(soundPath)) {
            resume();
            return true;
        }
        // The previous pool is released before a new one is built, so a null path just stops any
        // sound and returns false.
        stop();
        this.soundPath = soundPath;
        if (this.soundPath != null) {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

            soundId = soundPool.load(this.soundPath, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // loaded is set even when muted, so a later resume can start playback through
                    // its loaded branch.
                    if (soundId == sampleId) loaded = true;
                    // muted: do not start playback
                    if (muted) return;
                    if (soundId == sampleId) {
                        // loop forever
                        streamId = soundPool.play(soundId, 1, 1, 0, -1, 1);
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
        // Unloads the sample, releases the pool and clears soundPath, so load2 with the same path loads it again.
        if (soundPool != null) {
            soundPool.stop(streamId);
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
            soundPath = null;
            playing = false;
            started = false;
            loaded = false;

        }
    }

    public void pause() {
        if (soundPath != null && soundPool != null) {
            if (playing) {
                soundPool.pause(streamId);
                playing = false;
            }
        }
    }

    @Override
    public void onCreate(Activity context) {

    }

    @Override
    public void onDestory(Activity context) {
        // Treated like onPause: only pauses, leaving the pool allocated until stop is called.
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
        // Only clears the flag; playback restarts on the next resume call, such as load2 with the
        // same path or setMuted(false).
        inBackground = false;
    }

    /**
     * Does nothing once stop has released the pool.
     */
    public void resume() {
        if (soundPool != null) {
            // Resumes playback that started and is paused, or starts it if the sample loaded while
            // muted.
            if (muted || inBackground) return;
            if (started) {
                if (started && !playing) {
                    soundPool.resume(streamId);
                    playing = true;
                }
            } else if (loaded) {
                streamId = soundPool.play(soundId, 1, 1, 0, -1, 1);
                started = true;
                playing = true;
            }
        }
    }

    /**
     * Unmuting still stays silent while in background, since resume checks that flag too.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) {
            pause();
        } else {
            resume();
        }
    }
}
