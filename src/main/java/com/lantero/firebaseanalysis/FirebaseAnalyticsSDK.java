/*
 * Logs analytics events to Firebase Analytics through a singleton created on first use.
 * initApplication parses a FirebaseConf from the firebaseInit.json asset and registers a lifecycle
 * listener. That listener obtains the FirebaseAnalytics instance whenever an activity is created
 * and tracks the currently resumed activity. Every logging method uses that instance, so they need
 * an activity created after initApplication. levelUpEvent turns a level number into event names
 * through the config's level list.
 */
package com.lantero.firebaseanalysis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lantero.firebaseanalysis.data.FirebaseConf;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lanrenia.minigame.utils.AssetsUtil;

import java.util.List;

/**
 * FirebaseAnalytics埋点统计库
 */

public class FirebaseAnalyticsSDK {

  public static FirebaseAnalyticsSDK instance;

  public static FirebaseAnalyticsSDK getInstance() {
    if (instance == null) {
      synchronized (FirebaseAnalyticsSDK.class) {
        if (instance == null) {
          instance = new FirebaseAnalyticsSDK();
        }
      }
    }
    return instance;
  }

  public FirebaseAnalytics firebaseAnalytics;
  public Activity currentActivity;
  public FirebaseConf config;

  /**
   * 首次充值事件
   */
  public void firstRevenueEvent(String productName, double price, String currency) {
    // Takes the same parameters as revenueEvent but logs them under first_payment; the product
    // name travels in the COUPON parameter.
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.COUPON, productName);
    bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
    bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
    firebaseAnalytics.logEvent("first_payment", bundle);
  }

  /**
   * 初始化
   *
   * @param application 应用程序基类
   */
  public void initApplication(Application application) {
    // 获取配置信息的JSON
    String json = AssetsUtil.getAssetsJson("firebaseInit.json", application);
    // 转换实体
    Gson gson = new Gson();
    // If the asset text parses to nothing, config stays null, and levelUpEvent then logs nothing.
    config = gson.fromJson(json, FirebaseConf.class);
    // 注册生命周期管理
    application.registerActivityLifecycleCallbacks(
      new Application.ActivityLifecycleCallbacks() {
        // Set on every created activity; until the first one, firebaseAnalytics is null and the
        // logging methods cannot run.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          // 初始化
          firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
          currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          // Clears the reference only when the destroyed activity is still the current one, so
          // destroying a background activity after another has resumed keeps the newer reference.
          if (currentActivity == activity) {
            currentActivity = null;
          }
        }
      }
    );
  }

  /**
   * 等级事件
   */
  public void levelUpEvent(int level) {
    // A local copy gives one config snapshot for the whole scan. Every matching entry is logged,
    // so with entries (5, a) and (5, b), levelUpEvent(5) logs both a and b, while a level with no
    // entry logs nothing.
    FirebaseConf config = this.config;
    if (config != null) {
      List<FirebaseConf.LevelEvent> levelEvents = config.level_event;
      if (levelEvents != null) {
        for (FirebaseConf.LevelEvent item : levelEvents) {
          if (item.level == level) {
            logEvent(item.event_name);
          }
        }
      }
    }
  }

  public void logEvent(String eventName) {
    // Logs the named event with an empty parameter bundle.
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent(eventName, bundle);
  }

  public void registerEvent() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("register", bundle);
  }

  /**
   * 充值事件
   *
   * @param productName 商品名称
   * @param price       价格
   * @param currency    货币
   */
  public void revenueEvent(String productName, double price, String currency) {
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.COUPON, productName);
    bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
    bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
    firebaseAnalytics.logEvent("purchase", bundle);
  }

  /**
   * 分享事件
   *
   */
  public void shareEvent() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("share", bundle);
  }
}
