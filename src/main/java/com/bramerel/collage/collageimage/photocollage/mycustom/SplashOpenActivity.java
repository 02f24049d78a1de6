/*
 * Connects the splash layout to the application-wide AppOpenManager. After clearing its splash
 * data, the activity gives it a progress listener that copies max and progress into the bar, and a
 * fetcher that reports failure at once. The screen leaves from onFinishProgress. The manager comes
 * from the application and outlives this activity, so onDestroy stops its countdown.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.openbeta.MyFirebaseFetchListenner;
import com.core.adslib.sdk.openbeta.MyFirebaseFetching;
import com.core.adslib.sdk.openbeta.MySplashProgressListenner;
import com.bramerel.collage.collageimage.photocollage.R;

/**
 * Launcher screen. It resets the app-open state, shows the countdown that AppOpenManager runs
 * while the server config and the app-open ad load, and opens the home screen when the countdown
 * ends, unless the dismissed app-open ad has already opened it.
 */
public class SplashOpenActivity extends AppCompatActivity {
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBarSplash);
        AppOpenManager appOpenManager = BaseOpenApplication.getAppOpenManager();
        appOpenManager.clearDataBeforeInitSplash();
        appOpenManager.setProgressBarView(new MySplashProgressListenner() {
            @Override
            public void onStartProgess(int max) {
                progressBar.setMax(max);
            }

            @Override
            public void onUpdateProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinishProgress() {
                if (!AppOpenManager.isIsOpenMainActity()) {
                    // Calling finish() after startActivity takes the splash off the back stack, so
                    // pressing Back on the home screen does not return here.
                    startActivity(new Intent(SplashOpenActivity.this, MyHomeNewActivity.class));
                    finish();
                }
            }
        }, new MyFirebaseFetching() {
            @Override
            public void onFetchingData(Context context, MyFirebaseFetchListenner listenner) {
                // Firebase Remote Config is not part of this build: the fetch fails.
                listenner.onFetchFail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, while the activity is still whole, because the manager's
        // countdown is otherwise left running after this screen is gone.
        BaseOpenApplication.getAppOpenManager().stopCountDown();
        super.onDestroy();
    }
}
