/*
 * Abstract ad provider contract: two initialisation hooks, show calls for interstitial, rewarded
 * and banner ads that each report through their own listener, and a call to hide the banner.
 * EmptyAd implements it without showing any ad.
 */
package com.lanrenia.minigame.product;

import android.app.Application;

import com.lanrenia.minigame.listener.BannerAdListener;
import com.lanrenia.minigame.listener.InterstitialAdListener;
import com.lanrenia.minigame.listener.RewardedAdListener;

public abstract class AdProduct {
    /**
     * 初始化appLovinSdk
     */
    public abstract void initAppLovinSdk();

    /**
     * 初始化application
     */
    public abstract void initApplication(Application application);
    /**
     * 展示插屏广告
     */
    public abstract void showInterstitialAd(InterstitialAdListener listener);

    /**
     * 展示激励广告
     */
    public abstract void showRewardedAd(RewardedAdListener listener);

    /**
     * 展示横幅广告
     */
    public abstract void showBannerAd(BannerAdListener listener);

    /**
     * 隐藏横幅广告
     */
    public abstract void hideBannerAd();
}
