// Stand-in for Google Mobile Ads (play-services-ads, not served).
package com.google.android.gms.ads.rewarded;

/**
 * This stub has no opened or failed-to-show callbacks, unlike the library class.
 */
public abstract class RewardedAdCallback {
    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem rewardItem);
}
