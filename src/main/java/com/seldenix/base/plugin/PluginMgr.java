/*
 * Process-wide holder for an optional AdLoader. The singleton is created eagerly, keeps whichever
 * loader setAdLoader received last, and forwards ad display and login events to it. With no loader
 * set, showRewardAd calls onRewardedVerify at once and onLoginSuccess does nothing.
 */
package com.seldenix.base.plugin;

import android.app.Activity;

import com.seldenix.base.plugin.ad.AdLoader;
import com.seldenix.base.utils.LogUtil;

public class PluginMgr {
    private static PluginMgr  instance = new PluginMgr();

    private AdLoader adLoader;

    public static PluginMgr getInstance() {
        return instance;
    }

    public void setAdLoader(AdLoader adLoader) {
        LogUtil.d("setAdLoader");
        this.adLoader = adLoader;
    }


    /**
     * adCallback must be non-null when no loader is set, because it is called directly.
     */
    public void showRewardAd(Activity activity, AdLoader.CommonAdParams commonAdParams, AdLoader.AdCallback adCallback) {
        if(adLoader != null) {
            adLoader.showAd(activity, commonAdParams, adCallback);
        }else{
            //未设置广告模块时直接回调onRewardedVerify
            adCallback.onRewardedVerify();
        }
    }

    public void onLoginSuccess(Activity activity) {
        if(adLoader != null) {
            LogUtil.d("ad onLoginSuccess");
            adLoader.onLoginSuccess(activity);
        }
    }

}
