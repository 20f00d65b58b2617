/*
 * Contract an ad module implements so PluginMgr can show ads and pass on login events.
 * CommonAdParams carries the placement and scene of a request, and AdCallback reports the ad's
 * lifecycle back to the caller.
 */
package com.seldenix.base.plugin.ad;

import android.app.Activity;

public interface AdLoader {


    /**
     * Integer error categories that match the errType parameter of onError.
     */
    static class ErrorType {

        public static final int COMMON = 0;

        public static final int INITING = 1;  //广告模块初始化中

        public static final int LOADING = 2; //个体广告位加载中
    }

    static class CommonAdParams {
        public String placement;
        public String scene;
    }


    interface AdCallback {

        void onAdLoadSuccess(String placement, String scene);

        void onAdShow(String placement, String scene, String data);

        void onAdShowFailed(String placement, String scene, String data);

        void onError(int errType, String placement, String scene, String data);

        void onAdClose(String placement, String scene, String data);

        void onAdClicked(String placement, String scene, String data);

        void onAdSkippedVideo(String placement, String scene);

        void onAdCompleted(String placement, String scene, String data);

        /**
         * Takes no arguments, so it carries no placement or scene. PluginMgr also calls it
         * directly when no ad module is set.
         */
        void onRewardedVerify();
    }

    void showAd(Activity activity, CommonAdParams commonAdParams, AdCallback callback);

    void onLoginSuccess(Activity activity);
}
