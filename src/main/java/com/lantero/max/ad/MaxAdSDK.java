/*
 * Implements the ad product on top of AppLovin MAX and holds at most one interstitial, one
 * rewarded and one banner wrapper. initApplication registers lifecycle callbacks that remember the
 * latest resumed activity. initAppLovinSdk reads ad unit ids from an asset JSON, initializes the
 * SDK with that activity and, once the SDK reports ready, creates a wrapper for each non-empty id.
 * If there is no usable activity when initAppLovinSdk is called, it sets a flag so the next resume
 * runs it again. Show requests pass to a wrapper, or fail at once while that wrapper is still
 * null.
 */
package com.lantero.max.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.lantero.max.ad.data.MaxAdConfig;
import com.google.gson.Gson;
import com.lanrenia.minigame.listener.BannerAdListener;
import com.lanrenia.minigame.listener.InterstitialAdListener;
import com.lanrenia.minigame.listener.RewardedAdListener;
import com.lanrenia.minigame.product.AdProduct;
import com.lanrenia.minigame.utils.AssetsUtil;

import java.lang.ref.WeakReference;

public class MaxAdSDK extends AdProduct {
    private final String TAG = "MaxAdSDK";

    /**
     * Weak, so remembering the latest resumed activity does not keep it alive.
     */
    private WeakReference<Activity> activityWeakReference;

    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    private BannerAd bannerAd;

    private String interstitialAdId = "";
    private String rewardedAdId = "";
    private String bannerAdId = "";

    /**
     * Becomes true only inside the SDK callback, after the wrappers exist; checked to skip repeat
     * initialization.
     */
    private boolean isInit = false;
    /**
     * Set when initialization had to be put off; the next resume sees it and calls
     * initAppLovinSdk.
     */
    private boolean lifecycleInit = false;

    public MaxAdSDK() {

    }

    @Override
    public void initApplication(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Replaced on every resume, so initialization always uses the most recent
                // activity.
                activityWeakReference = new WeakReference<>(activity);
                if(lifecycleInit){
                    // Cleared before the call so it runs once per deferral; initAppLovinSdk sets
                    // it again if it still finds no usable activity.
                    lifecycleInit = false;
                    initAppLovinSdk();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void initAppLovinSdk() {
        Log.d(TAG, "InitAppLovinSdk() called with: activity = [" + activityWeakReference + "]");
        if(activityWeakReference == null || activityWeakReference.get().isFinishing()){
            // No activity yet (or the launcher, already finishing); initialize on the next resume
            lifecycleInit = true;
            return;
        }
        Activity activity = activityWeakReference.get();
        if(isInit) return;
        Gson gson = new Gson();
        // The ad unit ids come from maxAdConfig.json in the app's assets, and any id left empty
        // skips creating that ad type.
        String maxAdConfigStr = AssetsUtil.getAssetsJson("maxAdConfig.json", activity.getApplicationContext());
        MaxAdConfig maxAdConfig = gson.fromJson(maxAdConfigStr, MaxAdConfig.class);
        Log.d(TAG, "InitAppLovinSdk() called with: activity = [" + activity + "], maxAdConfig = [" + maxAdConfig.toString() + "]");
        interstitialAdId = maxAdConfig.getInterstitial_ad_id();
        rewardedAdId = maxAdConfig.getRewarded_ad_id();
        bannerAdId = maxAdConfig.getBanner_ad_id();

        // The mediation provider is set before initializeSdk.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d(TAG, "onSdkInitialized() called with: configuration = [" + configuration.toString() + "]");
                //初始化各广告形式的广告位
                if(!TextUtils.isEmpty(interstitialAdId)){
                    // Each wrapper is bound to the activity captured at init for its whole life;
                    // the banner view is added to that activity's layout.
                    interstitialAd = new InterstitialAd(activity, interstitialAdId);
                }

                if(!TextUtils.isEmpty(rewardedAdId)){
                    rewardedAd = new RewardedAd(activity, rewardedAdId);
                }
                if(!TextUtils.isEmpty(bannerAdId)){
                    bannerAd = new BannerAd(activity, bannerAdId);
                }

                isInit = true;
            }
        });
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showInterstitialAd(InterstitialAdListener listener) {
        // Null before the SDK callback has run, or for good when the interstitial id was empty;
        // either way the caller fails at once.
        if(interstitialAd != null){
            interstitialAd.show(listener);
        } else {
            listener.onFail("暂无广告，请稍后再试");
        }
    }

    /**
     * 展示激励广告
     */
    @Override
    public void showRewardedAd(RewardedAdListener listener) {
        if(rewardedAd != null) {
            rewardedAd.show(listener);
        } else {
            listener.onFail("暂无广告，请稍后再试");
        }
    }

    /**
     * 展示banner广告
     */
    @Override
    public void showBannerAd(BannerAdListener listener) {
        if(bannerAd != null){
            bannerAd.show(listener);
        } else {
            listener.onFail("暂无广告，请稍后再试");
        }
    }

    @Override
    public void hideBannerAd() {
        // Does nothing before the banner exists.
        if( bannerAd != null){
            bannerAd.hide();
        }
    }

    /**
     * 打开Max MediationDebugger
     */
    public void openMediationDebugger(Activity activity){
        // Shows AppLovin's mediation debugger screen for the given activity.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }
}
