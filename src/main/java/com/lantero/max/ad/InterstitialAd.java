/*
 * Owns one MAX interstitial and starts loading it when constructed, then keeps an ad loaded in the
 * background. After each close or display failure it reloads at once; after a load failure it
 * retries after a delay that doubles up to 64 seconds. show stores the caller's listener, then
 * either shows the ready ad or reports failure straight away. Later show, click, close and fail
 * events go to whichever listener was stored last. The result of a load is never passed to the
 * listener.
 */
package com.lantero.max.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lanrenia.minigame.listener.InterstitialAdListener;

import java.util.concurrent.TimeUnit;

public class InterstitialAd {

    private final String TAG = "MaxInterstitialAd";

    private MaxInterstitialAd interstitialAd;
    /**
     * Null until the first show; each callback checks it because SDK events can arrive before any
     * show.
     */
    private InterstitialAdListener interstitialAdListener;
    // the attempt number for reloading ads
    private int interstitialRetryAttempt;

    public InterstitialAd(Activity activity, String adUnitId) {
        createInterstitialAd(activity, adUnitId);
    }

    /**
     * 创建插屏广告
     *
     * @param activity the activity
     */
    private void createInterstitialAd(Activity activity, String adUnitId) {
        Log.d(TAG, "createInterstitialAd()");
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        MaxAdListener maxAdListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(TAG, "onAdLoaded() called");
                // Reset retry attempt
                interstitialRetryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(TAG, "onAdDisplayed() called");
                if (interstitialAdListener != null) {
                    interstitialAdListener.onShow();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next ad
                Log.d(TAG, "onAdHidden() called");
                // Reloading before reporting the close lets the next ad load while the caller
                // carries on.
                interstitialAd.loadAd();
                if (interstitialAdListener != null) {
                    interstitialAdListener.onClose();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(TAG, "onAdClicked() called");
                if (interstitialAdListener != null) {
                    interstitialAdListener.onClick();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.d(TAG, "onAdLoadFailed() called with: maxError = [" + maxError.getMessage() + "]");
                // Retry with exponentially higher delays, up to 64 seconds.

                interstitialRetryAttempt++;
                // For example, after three failures in a row the wait is 2^3 = 8 s; the count
                // resets only when a load succeeds.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetryAttempt)));

                // The Handler uses the calling thread's looper, so the retried load runs on the
                // thread that reported the failure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                Log.d(TAG, "onAdDisplayFailed() called with: maxError = [" + maxError.getMessage() + "]");
                // Interstitial ad failed to display. Load the next ad.
                interstitialAd.loadAd();
                if (interstitialAdListener != null) {
                    interstitialAdListener.onFail(maxError.getMessage());
                }
            }
        };

        interstitialAd.setListener(maxAdListener);
        // Starts the first load right away so an ad may be ready by the time show is first called.
        interstitialAd.loadAd();
    }

    /**
     * 展示广告
     *
     * @param interstitialAdListener the ad listener
     */
    public void show(InterstitialAdListener interstitialAdListener) {
        // Stored before the readiness check, so it replaces the previous listener even when
        // nothing is shown.
        this.interstitialAdListener = interstitialAdListener;

        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            Log.d(TAG, "show() failed");
            // Fails at once without starting a load; the background reload cycle is what makes an
            // ad ready later.
            interstitialAdListener.onFail("暂无广告，请稍后再试");
        }
    }

}
