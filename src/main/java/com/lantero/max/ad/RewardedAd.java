/*
 * Wraps one MAX rewarded ad obtained for the given unit and activity, loads it when constructed
 * and keeps one loaded: a close or display failure reloads at once, and a load failure retries
 * after a delay. show stores the caller's listener and shows the ready ad, or fails straight away.
 * Reward, show, click, close and failure events go to the last stored listener. The reward reaches
 * the listener through onReward separately from onClose, so a caller that grants rewards must act
 * on onReward and not on closing.
 */
package com.lantero.max.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lanrenia.minigame.listener.RewardedAdListener;

import java.util.concurrent.TimeUnit;

public class RewardedAd {

    private final String TAG = "MaxRewardedAd";

    private MaxRewardedAd rewardedAd;

    /**
     * Null until the first show; every callback checks it before use.
     */
    private RewardedAdListener rewardedAdListener;

    // the attempt number for reloading ads
    private int rewardedRetryAttempt;


    public RewardedAd(Activity activity, String adUnitId) {
        createRewardedAd(activity, adUnitId);
    }

    /**
     * 创建激励广告
     *
     * @param activity the activity
     */
    private void createRewardedAd(Activity activity, String adUnitId) {
        Log.d(TAG, "createRewardedAd()");
        // The ad is taken from the SDK's getInstance factory rather than built with a constructor.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        MaxRewardedAdListener listener = new MaxRewardedAdListener() {

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward maxReward) {
                if (rewardedAdListener != null) {
                    // The only path that reports a reward; onClose alone does not mean the user
                    // earned it.
                    rewardedAdListener.onReward();
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(TAG, "onAdLoaded() called " + ad.getNetworkName());
                // Reset retry attempt
                rewardedRetryAttempt = 0;


            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(TAG, "onAdDisplayed() called");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onShow();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // rewarded ad is hidden. Pre-load the next ad
                Log.d(TAG, "onAdHidden() called");
                // Reloading before reporting the close lets the next ad load while the caller
                // handles the close.
                rewardedAd.loadAd();
                if (rewardedAdListener != null) {
                    rewardedAdListener.onClose();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(TAG, "onAdClicked() called");
                if (rewardedAdListener != null) {
                    rewardedAdListener.onClick();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.d(TAG, "onAdLoadFailed() called with: maxError = [" + maxError.getMessage() + "]");
                // Retry with exponentially higher delays, up to 64 seconds.
                rewardedRetryAttempt++;
                // The exponent is capped at 6, so the seventh failure in a row still waits 2^6 =
                // 64 s; any successful load resets the count to zero.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetryAttempt)));

                // The Handler uses the looper of the thread that delivered the failure, and the
                // retried load runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                Log.d(TAG, "onAdDisplayFailed() called with: maxError = [" + maxError.getMessage() + "]");
                // Rewarded ad failed to display. Load the next ad.
                rewardedAd.loadAd();
                if (rewardedAdListener != null) {
                    rewardedAdListener.onFail(maxError.getMessage());
                }
            }
        };

        rewardedAd.setListener(listener);
        // The first load starts here, so show can only succeed after the SDK has finished loading.
        rewardedAd.loadAd();
    }

    public void show(RewardedAdListener rewardedAdListener) {
        // Replaces any earlier listener even when no ad is ready.
        this.rewardedAdListener = rewardedAdListener;

        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            Log.d(TAG, "show() failed");
            // Fails at once without starting a load, relying on the reload cycle above to have an
            // ad ready later.
            rewardedAdListener.onFail("暂无广告，请稍后再试");
        }
    }
}
