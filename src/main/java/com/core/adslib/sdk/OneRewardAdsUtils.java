/*
 * Preloads and shows one rewarded ad at a time for an activity and tells a RewardedVideoListener
 * whether the user earned the reward. init creates and loads an ad ahead of time; loadAndShowNow
 * shows it at once if loaded, otherwise loads one if none exists and polls on the main thread
 * until the load callback sets finishLoadAds. When the ad closes, the amount in coins picks
 * onUnlockFeatures or onRetryVideoReward, and the ad is dropped so the next request builds a fresh
 * one. The listener is cleared after a failure report, so the poll does not repeat one the load
 * callback already made.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OneRewardAdsUtils implements LifecycleObserver {


    private String TAG = "OneRewardAdsUtils ";

    private Activity activity;
    /*RewardAds*/
    public  RewardedVideoListener onAdsListenner;
    private boolean finishLoadAds;
    /**
     * Reward amount from the current show; reset to 0 when an ad loads, so 0 on close means no
     * reward was earned.
     */
    private int coins = 0;
    private RewardedAd mRewardedVideoAdPreLoad;
    /**
     * The running poll, kept so a new poll or ON_DESTROY can stop it.
     */
    private Disposable openAppDisposable;

    private RewardedAdCallback rewardCallBack = new RewardedAdCallback() {
        @Override
        public void onRewardedAdClosed() {
            super.onRewardedAdClosed();
            // A reward item of amount 10 sets coins to 10, so closing calls onUnlockFeatures;
            // closing with coins still 0 calls onRetryVideoReward.
            if (coins == 0) {
                if (onAdsListenner != null) {
                    onAdsListenner.onRetryVideoReward();
                }
            } else {
                if (onAdsListenner != null) {
                    onAdsListenner.onUnlockFeatures();
                }
            }
            mRewardedVideoAdPreLoad = null;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            coins = rewardItem.getAmount();
        }
    };

    public OneRewardAdsUtils(final Activity activity, final Lifecycle lifecycle) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    /**
     * Requires mRewardedVideoAdPreLoad to be non-null; both callers create it just before calling.
     */
    private void loadAds() {
        if (!mRewardedVideoAdPreLoad.isLoaded()) {
            mRewardedVideoAdPreLoad.loadAd(AdsTestUtils.getDefaultAdRequest(AppContext.get().getContext()), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                    super.onRewardedAdFailedToLoad(loadAdError);
                    // Setting finishLoadAds lets the poll stop; dropping the ad means the poll
                    // finds nothing loaded and, with the listener already cleared, stays silent.
                    finishLoadAds = true;
                    if (onAdsListenner != null) {
                        onAdsListenner.onRewardedVideoAdLoadedFail();
                        onAdsListenner = null;
                    }
                    mRewardedVideoAdPreLoad = null;
                }

                @Override
                public void onRewardedAdLoaded() {
                    super.onRewardedAdLoaded();
                    finishLoadAds = true;
                    coins = 0;
                }
            });
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        // Stops a waiting poll so it cannot show an ad on a destroyed activity.
        if (openAppDisposable != null && !openAppDisposable.isDisposed())
            openAppDisposable.dispose();
        mRewardedVideoAdPreLoad = null;
    }

    /**
     * On any early return the ad stays null and loadAndShowNow creates it on demand.
     */
    public void init() {
        if (activity == null) return;
        if (AdsTestUtils.isInAppPurchase(activity)) return;
        if (!NetworkUtil.isNetworkConnect(activity)) return;

        mRewardedVideoAdPreLoad = new RewardedAd(activity, AdsTestUtils.getRewardAdsId(activity));
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().build();
        mRewardedVideoAdPreLoad.setServerSideVerificationOptions(options);
        loadAds();
    }

    /**
     * The listener must not be null. The in-app check runs before the activity and network checks
     * and unlocks features straight away.
     */
    public void loadAndShowNow(final RewardedVideoListener onAdsListenner) {
        this.onAdsListenner = onAdsListenner;
        if (AdsTestUtils.isInAppPurchase(activity)) {
            this.onAdsListenner.onUnlockFeatures();
            this.onAdsListenner = null;
            return;
        }
        if (activity == null || !NetworkUtil.isNetworkConnect(activity)) {
            this.onAdsListenner.onRewardedVideoAdLoadedFail();
            this.onAdsListenner = null;
            return;
        }
        if (mRewardedVideoAdPreLoad != null && mRewardedVideoAdPreLoad.isLoaded()) {
            mRewardedVideoAdPreLoad.show(activity, rewardCallBack);
        } else {
            // An ad that exists but is not loaded starts no new load, and the poll waits on
            // finishLoadAds; only a missing ad is recreated, with finishLoadAds cleared first so
            // the poll waits for this load.
            if (mRewardedVideoAdPreLoad == null) {
                finishLoadAds = false;
                mRewardedVideoAdPreLoad = new RewardedAd(activity, AdsTestUtils.getRewardAdsId(activity));
                ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().build();
                mRewardedVideoAdPreLoad.setServerSideVerificationOptions(options);
                loadAds();
            }

            // Poll every 500 ms until loading has finished, then show the ad or report failure
            Observable.interval(0L, 500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Only one poll runs at a time; a new call stops the previous one.
                    if (openAppDisposable != null && !openAppDisposable.isDisposed())
                        openAppDisposable.dispose();
                    openAppDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    if (finishLoadAds) {
                        if (mRewardedVideoAdPreLoad != null && mRewardedVideoAdPreLoad.isLoaded()) {
                            mRewardedVideoAdPreLoad.show(activity, rewardCallBack);
                        } else {
                            if (OneRewardAdsUtils.this.onAdsListenner != null) {
                                OneRewardAdsUtils.this.onAdsListenner.onRewardedVideoAdLoadedFail();
                                OneRewardAdsUtils.this.onAdsListenner = null;
                            }
                        }
                        // Ends the poll after its single show or failure report.
                        openAppDisposable.dispose();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
