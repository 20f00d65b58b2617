/*
 * Declares the full set of calls an SDK implementation must provide: context and application
 * setup, login and guest login, logout, payment and product queries, ads, review, sharing, event
 * logging, role reporting and order status sync. It also takes the host Activity's
 * onActivityResult, onResume, onPause and onDestroy callbacks, each with the Activity passed in.
 * Calls that need a result, such as pay, queryProduct, showRewardedAd, review and share, return it
 * through the listener they are given instead of a return value. The interface has no fields and
 * sets no call order.
 */
package com.lanrenia.welfaresdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.minigame.listener.BannerAdListener;
import com.lanrenia.minigame.listener.InterstitialAdListener;
import com.lanrenia.minigame.listener.PayListener;
import com.lanrenia.minigame.listener.ProductListener;
import com.lanrenia.minigame.listener.ReviewListener;
import com.lanrenia.minigame.listener.RewardedAdListener;
import com.lanrenia.minigame.listener.ShareListener;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;

import java.util.List;

public interface YXSDKImpl {
    /**
     * 绑定上下文
     */
    void attachBaseContext(Context base);

    /**
     * 初始化
     */
    void initApplication(Application application, String gameId, String gameName, String channelVersion);

    /**
     * 支付功能
     *
     * @param gameRoleInfo      参数
     * @param product           参数
     * @param cpParam           参数
     * @param listener          回调
     */
    void pay(com.lanrenia.welfaresdk.api.bean.GameRoleInfo gameRoleInfo, ProductBean product,
             String cpParam, PayListener listener);

    /**
     * 获取商品列表
     * <p>
     * productIds 获取商品的 id 列表
     * callback   商品列表查询回调
     */
    void queryProduct(List<String> productIds, ProductListener callback);

    /**
     * 登录
     */
    void login();

    /**
     * 游客登陆登录
     */
    void guestlogin();

    void logout();

    void checkPacketDate(String packName);

    /**
     * 账号详情
     */
    void accountManage();

    /**
     * 显示广告
     */
    void showRewardedAd(RewardedAdListener rewardedAdListener);

    /**
     * MyCard 模块是否存在
     */
    boolean isMyCardMoudleExist();

    /**
     * 显示banner
     */
    void showBannerAd(BannerAdListener bannerAdListener);

    /**
     * 展示插页
     */
    void showInterstitialAd(InterstitialAdListener interstitialAdListener);

    /**
     * 隐藏banner
     */
    void hideBannerAd();

    /**
     * 评论接口
     */
    void review(ReviewListener callBack);

    /**
     * 分享接口
     */
    void share(ShareListener shareListener);

    boolean isSwitchReviewMode();

    boolean isShowReview();

    /**
     * 埋点方法
     */
    void logEvent(String eventKey, String eventValue);

    void shareEvent();


    /**
     * Activity onActivityResult
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode,
                          Intent data);

    /**
     * Activity onResume
     */
    void onResume(Activity activity);

    /**
     * Activity onPause
     */
    void onPause(Activity activity);

    /**
     * Activity onDestroy
     */
    void onDestroy(Activity activity);

    /**
     * 上传角色数据
     */
    void reportRoleData(com.lanrenia.welfaresdk.api.bean.GameRoleInfo roleInfo);

    /**
     * 主动补单
     */
    void syncOrderPayStatus(String orderNum, int status);

}
