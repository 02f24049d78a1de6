/*
 * Decides when to load and show an AdMob app-open ad, driven by activity callbacks and process
 * lifecycle events that the constructor registers. onActivityStarted records the current activity.
 * The process ON_START handler treats a start from the splash screen as a fresh session, showing a
 * cached ad and loading the server config once; for later starts it applies the resume rules.
 * Config comes from the server, from a Firebase fetch, or from defaults once the splash countdown
 * from setProgressBarView passes its checkpoints, and whichever arrives first reaches
 * handlerLoadOpenApp once per session. The static flags are process-wide and are shared with other
 * ad code through the static accessors.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.ls;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Set on pause or stop and cleared on resume or a non-splash start; while it is set,
     * showAppOpenAdCallBack declines to show.
     */
    private static boolean isAppHasBeenTakenToBackground = false;
    /**
     * True between clearDataBeforeInitSplash and the first splash start, so scheduleLoadConfig
     * runs only once per splash session.
     */
    private static boolean isFirstOpenSplash;
    /**
     * Written from LoggerSync and Firebase callbacks and read on countdown ticks, hence volatile.
     */
    private static volatile boolean isLoadConfigSuccess = false;
    private static volatile boolean isLoadFirebaseSuccess = false;
    /**
     * Config source recorded by handlerLoadOpenApp: 1 for the server, 2 for Firebase, 0 when
     * neither succeeded by the Firebase checkpoint.
     */
    private static volatile int typeLoadApi = 0;
    /**
     * Set once the dismiss callback has launched the main activity, so that launch happens at most
     * once per splash session.
     */
    private static boolean isOpenMainActity = false;
    private static boolean isIntertialAdsShowing = false;
    private static boolean isShowingAd = false;
    private static long lastTimeShowAds = 0;
    /**
     * Guards handlerLoadOpenApp so only the first config result of a session takes effect.
     */
    private static boolean isHandlerAdsOpen = false;
    /**
     * Start of the resume throttle window: set on show, on dismiss and on backgrounding, and
     * zeroed on a splash start.
     */
    private static long lastTimeShowPopOpenBeta = 0;
    /**
     * Time of the last config request; isAllowRefeshConfig measures the refresh interval from it.
     */
    public static long lastTimeRefreshAPI = 0;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;

    private Activity currentActivity;

    /**
     * Epoch millis when appOpenAd was loaded, used for the cache expiry check.
     */
    private long loadTime = 0;
    private Disposable disposableCountDown;
    private long timeLoadMyServerConfig = 0;

    /**
     * Activities, matched by simple name, on which resume ads are suppressed.
     */
    private List<Class> listActivityNotShowAds;
    private Class splashActivityStart = null;
    private Class mainActivitySkip = null;
    private boolean testDevice = false;
    private boolean iap = false;
    private MyLoadCacheListenner myLoadCacheListenner = null;

    /**
     * Registers this instance for per-activity callbacks, which track currentActivity, and for
     * process-wide start, resume, pause, stop and destroy events.
     */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        listActivityNotShowAds = new ArrayList<>();
        splashActivityStart = null;
        mainActivitySkip = null;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    public static void clearAllAds() {
        setIsIntertialAdsShowing(false);
    }

    /**
     * True when the configured show type is 2 or 3; any other value stops every show path, since
     * showAppOpenAdCallBack checks it too.
     */
    public static boolean getAllCaseShowOpenBeta() {
        return (AdsTestUtils.getShowFullOpenType(AppContext.get().getContext()) == 2 || AdsTestUtils.getShowFullOpenType(AppContext.get().getContext()) == 3);
    }

    public static long getLastTimeShowAds() {
        return lastTimeShowAds;
    }

    public static boolean isAllowRefeshConfig() {
        // Each unit of the setting counts as 600,000 ms, so a setting of 3 allows a refresh once
        // 1,800,000 ms (30 minutes) have passed since the last request.
        long time = AdsTestUtils.getTime_reload_api(AppContext.get().getContext()) * 600000L;
        return (System.currentTimeMillis() - AppOpenManager.lastTimeRefreshAPI) > time;
    }

    public static boolean isAppIsInBackground() {
        return isAppHasBeenTakenToBackground;
    }

    public static boolean isIsIntertialAdsShowing() {
        return isIntertialAdsShowing;
    }

    public static boolean isIsOpenMainActity() {
        return isOpenMainActity;
    }

    public static boolean isIsShowingAd() {
        return isShowingAd;
    }

    public static void setIsAppHasBeenTakenToBackground(boolean isAppHasBeenTakenToBackground) {
        AppOpenManager.isAppHasBeenTakenToBackground = isAppHasBeenTakenToBackground;
    }

    public static void setIsIntertialAdsShowing(boolean isIntertialAdsShowing) {
        AppOpenManager.isIntertialAdsShowing = isIntertialAdsShowing;
    }

    public static void setIsShowingAd(boolean isShowingAd) {
        AppOpenManager.isShowingAd = isShowingAd;
    }

    public static void setLastTimeShowAds(long time) {
        lastTimeShowAds = time;
    }

    /**
     * Does nothing for in-app purchase users; otherwise it shows a cached ad or starts a load. It
     * returns false on every path.
     */
    private boolean checkAndShowOpenBeta() {
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return false;
        } else {
            if (getAllCaseShowOpenBeta()) {
                showAdIfAvailable();
            }
            return false;
        }
    }

    /**
     * Used on a splash start: it only shows an ad that is already cached and fresh and never
     * starts a load. True means the ad was passed to showAppOpenAdCallBack, which may still
     * decline it.
     */
    private boolean checkCacheToShowOpenBeta() {
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return false;
        } else {
            if (getAllCaseShowOpenBeta() && !isShowingAd) {
                if (!isAdCacheAvailable()) {
                    return false;
                } else {
                    showAppOpenAdCallBack();
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Runs once per splash session for whichever config source answers first; later calls stop at
     * the guard until clearDataBeforeInitSplash resets it.
     */
    private void handlerLoadOpenApp(int type) {
        if (isHandlerAdsOpen) {
            return;
        }
        typeLoadApi = type;
        isHandlerAdsOpen = true;
        MyTracking.logEventFirebase("LOAD_CONFIG_SUCCESS_WITH_TYPE" + typeLoadApi);
        if (typeLoadApi == 0) {
            MyTracking.logEventFirebase("CASE_LOAD_CONFIG_DEFAULT_" + "0_CHECK_" + AdsTestUtils.getIsmyads(AppContext.get().getContext()));
        }
        AdsTestUtils.logs("LoadConfig", "LOAD_CONFIG_SUCCESS_WITH_TYPE" + typeLoadApi);
        if (this.myLoadCacheListenner != null) {
            // Tells the listener whether the app was in background at the moment config arrived.
            this.myLoadCacheListenner.initLoadPopInApp(isAppIsInBackground());
        }
        // With config now known, shows or loads the ad for the splash.
        checkAndShowOpenBeta();
    }

    private boolean isActivityNotShowAds() {
        String currentActivityStr = this.currentActivity.getClass().getSimpleName();
        // Compares simple names, so two classes with the same simple name in different packages
        // both match.
        for (Class className : this.listActivityNotShowAds) {
            if (TextUtils.equals(currentActivityStr, className.getSimpleName())) {
                AdsTestUtils.logs("AppOpenAds", "isActivityNotShowAds: true");
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a main activity was set and the current activity has the same simple name;
     * resume mode 2 depends on it.
     */
    private boolean isMainActivityCurrentToShowAds() {
        if (this.currentActivity == null) {
            return false;
        }
        String currentActivityStr = this.currentActivity.getClass().getSimpleName();
        return getMainActivitySkip() != null && TextUtils.equals(currentActivityStr, getMainActivitySkip().getSimpleName());
    }

    private boolean isSplashActivityName() {
        return this.currentActivity != null && splashActivityStart != null && TextUtils.equals(this.currentActivity.getClass().getSimpleName(), this.splashActivityStart.getSimpleName());
    }

    private void scheduleLoadConfig() {
        // Stamped before the null check, so the refresh interval restarts even when no activity is
        // available to make the request.
        lastTimeRefreshAPI = System.currentTimeMillis();
        if (currentActivity == null) {
            return;
        }
        // Start time for the load duration reported on success.
        timeLoadMyServerConfig = System.currentTimeMillis();
        LoggerSync.f(currentActivity, new ls() {
            @Override
            public void onErrorMessage() {
                AdsTestUtils.logs("LoadConfig", "onErrorMessage");
                // On failure the session falls back to the Firebase or default path in
                // setProgressBarView.
                isLoadConfigSuccess = false;
            }

            @Override
            public void onSuccessMessage() {
                AdsTestUtils.logs("LoadConfig", "onSuccessMessage");
                MyTracking.logEventFirebase("TIME_LOAD_SERVER_CONFIG", "" + (System.currentTimeMillis() - timeLoadMyServerConfig));
                isLoadConfigSuccess = true;
                handlerLoadOpenApp(1);
            }

        });
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    private void showAppOpenAdCallBack() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        AdsTestUtils.logs(LOG_TAG, "Will show ad.");
        // The callback is built first; the checks below can still return without using it.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdCacheAvailable() returns false.
                        AdsTestUtils.logs(LOG_TAG, "onAdDismissedFullScreenContent ");
                        // Dropping the ad makes isAdCacheAvailable false, so the fetchAd call
                        // below starts a new load instead of showing the same ad again.
                        appOpenAd = null;
                        setIsShowingAd(false);
                        // Restarts the throttle so that a resume right after dismissal does not
                        // show another ad.
                        lastTimeShowPopOpenBeta = System.currentTimeMillis();
                        fetchAd(false);

                        if (currentActivity == null || mainActivitySkip == null || isIsOpenMainActity()) {
                            return;
                        }
                        // Set before launching, so a second dismissal in the same session skips
                        // this block.
                        isOpenMainActity = true;
                        Intent it = new Intent(currentActivity, mainActivitySkip);
                        // CLEAR_TASK together with NEW_TASK replaces the whole task, which removes
                        // the splash from the back stack.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        currentActivity.startActivity(it);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AdsTestUtils.logs(LOG_TAG, "onAdFailedToShowFullScreenContent " + adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        setIsShowingAd(true);
                        AdsTestUtils.logs(LOG_TAG, "onAdShowedFullScreenContent");
                    }
                };

        long delayShowBeta = AdsTestUtils.getTimedelay_appopen_resume(AppContext.get().getContext());
        // Throttle in seconds: with a delay setting of 10, an attempt 6,000 ms after the last
        // stamp returns here because 6,000 < 10,000.
        if ((System.currentTimeMillis() - lastTimeShowPopOpenBeta < delayShowBeta * 1000L)) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return;
        }
        if (isShowingAd) {
            return;
        }

        if (currentActivity == null) {
            return;
        }

        if (getAllCaseShowOpenBeta()) {
            // Shows only while the process is in foreground and the app-level force flag is on.
            // The stamp is taken before show, so the throttle counts from the attempt.
            if (!isAppHasBeenTakenToBackground && AdsTestUtils.isFoceShowOpenBetaByApp(AppContext.get().getContext())) {
                lastTimeShowPopOpenBeta = System.currentTimeMillis();
                if (currentActivity != null) appOpenAd.show(currentActivity, fullScreenContentCallback);
            } else {
                AdsTestUtils.logs(LOG_TAG, "Will not show ad By App have MoveToBackground");
            }
        }
    }

    /**
     * Utility method to check if ad was loaded less than n minutes ago.
     */
    private boolean wasLoadTimeLessThanNMinutesAgo(long minutes) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        // Holds the whole N-minute window: for 4 minutes it is 240,000 ms, and an ad loaded
        // 250,000 ms ago counts as stale.
        long numMilliSecondsPerHour = minutes * 60000;
        return (dateDifference < (numMilliSecondsPerHour));
    }

    /**
     * Resets the per-session flags; it runs before the splash starts so that config loading,
     * handlerLoadOpenApp and the main-activity launch can run again.
     */
    public void clearDataBeforeInitSplash() {
        AppOpenManager.isOpenMainActity = false;
        AppOpenManager.isFirstOpenSplash = true;
        isLoadConfigSuccess = false;
        isLoadFirebaseSuccess = false;
        isShowingAd = false;
        isHandlerAdsOpen = false;
        setIsShowingAd(false);
    }

    /**
     * Request an ad
     */
    public void fetchAd(boolean isShowImmediate) {
        // Have unused ad, no need to fetch another.
        if (isAdCacheAvailable()) {
            // A fresh cached ad is reused; the flag decides whether it is shown now or kept for
            // later.
            if (isShowImmediate) {
                showAppOpenAdCallBack();
            }
            return;
        }

        // Each load gets its own callback; on arrival the ad and its load time replace the cache.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        AdsTestUtils.logs(LOG_TAG, "onAppOpenAdLoaded");
                        // Shows on arrival only while the splash is current; elsewhere the ad
                        // waits in the cache for the next resume.
                        if (isSplashActivityName()) {
                            showAppOpenAdCallBack();
                        }
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure only logs; appOpenAd stays null, so the next show attempt starts
                        // another load.
                        AdsTestUtils.logs(LOG_TAG, "onAppOpenAdFailedToLoad");
                    }
                };
        PublisherAdRequest request = getPublisherAdRequest();
        // Uses the first ad unit id of the configured array.
        String idAds = AdsTestUtils.getAdmobAppOpenBeta(AppContext.get().getContext())[0];
        // Requests a portrait app-open ad through the Application context, so loading does not
        // depend on an activity.
        AppOpenAd.load(
                myApplication, idAds, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public Class getMainActivitySkip() {
        return mainActivitySkip;
    }

    /**
     * True only if an ad is held and was loaded within the configured number of minutes. An
     * expired ad stays in the field but is reported unavailable, so fetchAd replaces it.
     */
    public boolean isAdCacheAvailable() {
        long timedelay = AdsTestUtils.getTimedelay_app_open_ads(AppContext.get().getContext());
        if (appOpenAd != null) {
            boolean isAvailable = wasLoadTimeLessThanNMinutesAgo(timedelay);
            AdsTestUtils.logs(LOG_TAG, "isAdAvailable " + isAvailable);
            return isAvailable;
        }
        return false;
    }

    public boolean isIap() {
        return iap;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AdsTestUtils.logs(LOG_TAG, "onActivityCreated " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, not only the current one; the next
        // onActivityStarted sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdsTestUtils.logs(LOG_TAG, "onActivityPaused " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdsTestUtils.logs(LOG_TAG, "onActivityResumed " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        AdsTestUtils.logs(LOG_TAG, "onActivitySaveInstanceState " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The most recently started activity is the one ads are shown on, and the one matched
        // against the splash, main and excluded names.
        this.currentActivity = activity;
        AdsTestUtils.logs(LOG_TAG, "onActivityStarted " + activity.getLocalClassName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdsTestUtils.logs(LOG_TAG, "onActivityStopped " + activity.getLocalClassName());
    }

    /**
     * Resets the session flags, stops the splash countdown and clears the interstitial flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        System.out.println("onDestroy App");
        clearDataBeforeInitSplash();
        this.stopCountDown();
        clearAllAds();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onMoveToBackground() {
        AdsTestUtils.logs(LOG_TAG, "onMoveToBackground true");
        isAppHasBeenTakenToBackground = true;
        // Starting the throttle at backgrounding means a quick return within the resume delay
        // shows no ad.
        lastTimeShowPopOpenBeta = System.currentTimeMillis();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        AdsTestUtils.logs(LOG_TAG, "onMoveToBackground: Pause true");
        // Pause also marks background, so no ad starts between pause and stop.
        isAppHasBeenTakenToBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AdsTestUtils.logs(LOG_TAG, "onMoveToBackground: Resume false");
        isAppHasBeenTakenToBackground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        AdsTestUtils.logs(LOG_TAG, "onMoveToBackground false: onStart");
        if (currentActivity != null) {
            // Refreshes the stored flag for whether the Facebook app is installed on each process
            // start.
            AdsTestUtils.setFacebookAppInstalled(this.currentActivity, AdsTestUtils.isFacebookAppInstalled(this.currentActivity.getPackageManager()));
        }
        if (isSplashActivityName()) {
            AdsTestUtils.logs(LOG_TAG, "onStart from Splash");
            // Zeroed so the throttle never blocks the splash ad.
            lastTimeShowPopOpenBeta = 0;
            boolean isCacheOpenBeta = checkCacheToShowOpenBeta();
            AdsTestUtils.logs(LOG_TAG, "isCacheOpenBeta " + isCacheOpenBeta);
            // Config is requested only on the first splash start of a session;
            // clearDataBeforeInitSplash arms isFirstOpenSplash again.
            if (AppOpenManager.isFirstOpenSplash) {
                scheduleLoadConfig();
                AppOpenManager.isFirstOpenSplash = false;
            }
        } else {
            // ON_START comes before ON_RESUME, so the flag is cleared here to let
            // showAppOpenAdCallBack pass its foreground check during this start.
            AppOpenManager.isAppHasBeenTakenToBackground = false;
            if (isAllowRefeshConfig()) {
                scheduleLoadConfig();
            }
            if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {

            } else {
                if (isActivityNotShowAds()) {
                    AdsTestUtils.logs(LOG_TAG, "onStart != Splash, beta not show");
                } else {
                    if (getAllCaseShowOpenBeta()) {
                        // Resume mode 1 shows on any allowed activity and mode 2 only on the main
                        // activity; both skip while an interstitial is up, and other values show
                        // nothing.
                        if (AdsTestUtils.getCheck_appopen_resume(AppContext.get().getContext()) == 1 && !AppOpenManager.isIsIntertialAdsShowing()) {
                            showAdIfAvailable();
                        } else if (AdsTestUtils.getCheck_appopen_resume(AppContext.get().getContext()) == 2 && !AppOpenManager.isIsIntertialAdsShowing()) {//show beta resume chỉ được show khi ở Main Activity
                            if (isMainActivityCurrentToShowAds()) {
                                showAdIfAvailable();
                            }
                        }
                    }
                    AdsTestUtils.logs(LOG_TAG, "onStart != Splash, beta controlled, Ads showing= " + AppOpenManager.isIsIntertialAdsShowing());
                }
            }

        }
    }

    public AppOpenManager setIap(boolean iap) {
        this.iap = iap;
        return this;
    }

    /**
     * Appends to the exclusion list; duplicates are kept, and null or empty input leaves the list
     * unchanged.
     */
    public AppOpenManager setListActivityNotShowAds(Class... activityNames) {
        if (activityNames == null || activityNames.length == 0) {
            return this;
        }
        this.listActivityNotShowAds.addAll(Arrays.asList(activityNames));
        return this;
    }

    /**
     * Null is ignored and keeps any earlier value. The class is both the mode-2 resume target and
     * the activity started after the splash ad is dismissed.
     */
    public AppOpenManager setMainActivityName(Class mainActivitySkip) {
        if (mainActivitySkip == null) {
            return this;
        }
        this.mainActivitySkip = mainActivitySkip;
        return this;
    }

    /**
     * Null clears the listener, and handlerLoadOpenApp then skips the notification.
     */
    public AppOpenManager setMyLoadCacheListenner(MyLoadCacheListenner loadCacheListenner) {
        this.myLoadCacheListenner = loadCacheListenner;
        return this;
    }

    /**
     * Drives the splash countdown in 50 ms ticks and times the fallback chain: server config, then
     * a Firebase fetch at delay_server, then defaults at delay_firebase.
     */
    public void setProgressBarView(final MySplashProgressListenner listener, final MyFirebaseFetching fetchListenner) {
        int second = AdsTestUtils.getSplash_delay(AppContext.get().getContext());
        // Clamps the splash length to 5 to 20 seconds; 8 seconds gives 8 * 1000 / 50 = 160 ticks.
        if (second <= 5) {
            second = 5;
        }
        if (second >= 20) {
            second = 20;
        }
        final int countTime = second * 1000 / 50;
        if (listener != null) listener.onStartProgess(countTime);
        // Checkpoints are tick indexes: a server setting of 2,000 gives tick 40, and a Firebase
        // setting of 3,000 then puts the Firebase checkpoint at 40 + 60 = 100.
        long delay_server = AdsTestUtils.getTimedelay_myserver(AppContext.get().getContext()) / 50;
        long delay_firebase = delay_server + (AdsTestUtils.getTimedelay_firebase(AppContext.get().getContext()) / 50);

        // interval emits 0, 1, 2 and so on every 50 ms; observeOn moves each tick to the main
        // thread, where the flags and listeners are used.
        disposableCountDown = Observable.interval(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (listener != null) {
                            listener.onUpdateProgress(aLong.intValue());
                        }
                        // An equality test, so each checkpoint fires on exactly one tick;
                        // checkpoints beyond countTime never fire because the stream is disposed
                        // at countTime.
                        if (aLong.intValue() == delay_server) {
                            AdsTestUtils.logs("SplashActivity", "start " + aLong + " ,times: " + countTime);
                            // If the server already answered, the Firebase fetch is skipped.
                            if (isLoadConfigSuccess) {
                                MyTracking.logEventFirebase("CASE_LOAD_CONFIG_TRUE");
                            } else {
                                MyTracking.logEventFirebase("CASE_LOAD_CONFIG_FALSE");
                                final long timeLoadFirebase = System.currentTimeMillis();
                                if (fetchListenner != null)
                                    fetchListenner.onFetchingData(AppContext.get().getContext(), new MyFirebaseFetchListenner() {
                                        @Override
                                        public void onFetchFail() {
                                            isLoadFirebaseSuccess = false;
                                        }

                                        @Override
                                        public void onFetchSuccess() {
                                            isLoadFirebaseSuccess = true;
                                            MyTracking.logEventFirebase("TIME_LOAD_FIREBASE_CONFIG", "" + (System.currentTimeMillis() - timeLoadFirebase));
                                            handlerLoadOpenApp(2);
                                        }
                                    });
                            }
                        }

                        if (aLong.intValue() == delay_firebase) {
                            // Defaults apply only if neither the server nor Firebase succeeded by
                            // this tick; the guard in handlerLoadOpenApp then ignores any later
                            // answer.
                            if (!isLoadConfigSuccess) {
                                if (isLoadFirebaseSuccess) {
                                    MyTracking.logEventFirebase("CASE_LOAD_FIREBASE_CONFIG_TRUE");
                                } else {
                                    MyTracking.logEventFirebase("CASE_LOAD_FIREBASE_CONFIG_FALSE");
                                    handlerLoadOpenApp(0);
                                }
                            }
                        }
                        // The final tick ends the countdown and tells the splash it may finish.
                        if (aLong.intValue() == countTime) {
                            stopCountDown();
                            if (listener != null) listener.onFinishProgress();
                        }
                    }

                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        // An error stops the countdown without calling onFinishProgress.
                        stopCountDown();
                        AdsTestUtils.logs(LOG_TAG, "Throwable");
                    }
                });
    }

    /**
     * Null is ignored; onStart and the load callback compare the current activity's simple name
     * with this class.
     */
    public AppOpenManager setSplashActivityName(Class splashActivityStart) {
        if (splashActivityStart == null) {
            return this;
        }
        this.splashActivityStart = splashActivityStart;
        return this;
    }

    public AppOpenManager setTestDevice(boolean testDevice) {
        this.testDevice = testDevice;
        return this;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAdCacheAvailable()) {
            AdsTestUtils.logs(LOG_TAG,
                    "Can not show ad.cause = ads showing " + isShowingAd);
            if (isShowingAd) {
                fetchAd(false);
            } else {
                fetchAd(true);
            }
            return;
        }
        showAppOpenAdCallBack();
    }

    /**
     * In RxJava, disposing an already disposed subscription has no further effect, so this can run
     * from the final tick and again from onDestroy.
     */
    public void stopCountDown() {
        if (this.disposableCountDown != null) this.disposableCountDown.dispose();
    }

    /**
     * Each load uses a plain request with no extras.
     */
    private PublisherAdRequest getPublisherAdRequest() {
        return new PublisherAdRequest.Builder().build();
    }

    /**
     * Registers the ids from AdsTestUtils as test devices for later requests.
     */
    private void setTestDevice() {
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(AdsTestUtils.getTestDevice(myApplication)).build());
    }
}
