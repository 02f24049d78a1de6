/*
 * Callbacks a rewarded-ad flow calls on its caller, one for each outcome.
 */
package com.core.adslib.sdk;

/**
 * Outcome of a rewarded ad: reward earned, no ad could be loaded, or closed without the reward.
 */
public interface RewardedVideoListener {
    void onUnlockFeatures();

    void onRewardedVideoAdLoadedFail();

    void onRetryVideoReward();
}
