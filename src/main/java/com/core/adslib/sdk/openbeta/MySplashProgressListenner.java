/*
 * Progress callbacks: started with a maximum, updated with a current value, then finished.
 */
package com.core.adslib.sdk.openbeta;

/**
 * The splash countdown of AppOpenManager.setProgressBarView: the tick count, each 50 ms tick, and
 * its end.
 */
public interface MySplashProgressListenner {
    void onStartProgess(int max);

    void onUpdateProgress(int progress);

    void onFinishProgress();
}
