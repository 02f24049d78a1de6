/*
 * Counts calls to logFrame and, once at least one second of System.nanoTime has passed since the
 * window began, reports that count to the listener and starts a new window.
 */
package com.draviria.ui.utils;

public class FPSCounter {
    private int frames;
    private long startTime;
    private FPSCounter.OnFpsChangeListener onFpsChangeListener;

    public void setOnFpsChangeListener(FPSCounter.OnFpsChangeListener onFpsChangeListener) {
        this.onFpsChangeListener = onFpsChangeListener;
    }

    public FPSCounter() {
        startTime = System.nanoTime();
        frames = 0;
    }

    public void logFrame() {
        frames++;
        long currentTime = System.nanoTime();
        // With 60 calls spread over 1.0 s, the 60th call crosses the threshold, so 60 is reported,
        // counting the frame that crossed it.
        if (currentTime - startTime >= 1000000000L) {
            if (onFpsChangeListener != null) {
                onFpsChangeListener.onChange(frames);
            }
            frames = 0;
            startTime = currentTime;
        }
    }

    public interface OnFpsChangeListener {
        void onChange(int fps);
    }

}
