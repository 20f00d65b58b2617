/*
 * Ad provider that shows nothing: every call except initAppLovinSdk only writes a debug log line,
 * and no ad is loaded or shown.
 */
package com.lanrenia.minigame.product;

import android.app.Application;
import android.util.Log;

import com.lanrenia.minigame.listener.BannerAdListener;
import com.lanrenia.minigame.listener.InterstitialAdListener;
import com.lanrenia.minigame.listener.RewardedAdListener;

public class EmptyAd extends AdProduct {
    private final String TAG = "EmptyAd";
    /**
     * Does nothing at all, not even logging.
     */
    @Override
    public void initAppLovinSdk() {

    }

    @Override
    public void initApplication(Application application) {
        Log.d(TAG, "initApplication() called with: application = [" + application + "]");
    }

    @Override
    public void showInterstitialAd(InterstitialAdListener listener) {
        // The listener is never called, so a caller waiting for onShow, onClose or onFail gets no
        // event.
        Log.d(TAG, "showInterstitialAd() called with: listener = [" + listener + "]");
    }

    @Override
    public void showRewardedAd(RewardedAdListener listener) {
        Log.d(TAG, "showRewardedAd() called with: listener = [" + listener + "]");
    }

    @Override
    public void showBannerAd(BannerAdListener listener) {
        Log.d(TAG, "showBannerAd() called with: listener = [" + listener + "]");
    }

    @Override
    public void hideBannerAd() {
        Log.d(TAG, "hideBannerAd() called");
    }
}
