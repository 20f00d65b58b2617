/*
 * Wraps the Adjust attribution SDK in a lazily created singleton that the game calls to report
 * analytics events. initApplication must run first: it loads the event-token configuration from
 * the asset adjustInit.json or from the caller, starts Adjust, and registers activity callbacks
 * that forward resume and pause. Every reporting method passes through isAppTokenExist, so before
 * initialization, in review mode or without an app token, a call logs and returns without sending
 * anything. Many methods send one fixed configured token; nextDay, levelUpEvent and the revenue
 * methods add an order id, level matching or an amount and currency.
 */
package com.lantero.adjust.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.lantero.adjust.data.AdjustConf;
import com.lantero.adjust.data.AdjustCurrency;
import com.google.gson.Gson;
import com.lanrenia.minigame.utils.AssetsUtil;

import java.lang.reflect.Method;

public class AdjustSDK {

    private final static String TAG = "AdjustSDK";


    private static AdjustSDK instance;

    /**
     * Returns the shared instance, creating it on first use under a class-level lock so that
     * concurrent first callers get the same object.
     */
    public static AdjustSDK getInstance() {
        if (instance == null) {
            synchronized (AdjustSDK.class) { // 同步. 解决多与线程同时访问的问题[双重检测]
                if (instance == null) {
                    instance = new AdjustSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Read once when the class loads, so changing the system property later has no effect until
     * the process restarts; only the value "1" turns on sandbox mode and verbose logging.
     */
    private static final String logSwitch = getProperty("debug.logswitch.enable", "0");


    /**
     * When true, initApplication returns before starting Adjust and isAppTokenExist returns false,
     * which turns every tracking method and lifecycle hook into a log-only call.
     */
    private boolean isSwitch_review_mode = false;


    /**
     * Stays null until initApplication loads a configuration; each event method reads its token
     * from here.
     */
    private AdjustConf adjustConf;


    /**
     * @param app                  当前的 超级应用的Application实例
     * @param isSwitch_review_mode
     */
    public void initApplication(Application app, boolean isSwitch_review_mode) {

        Log.d("YXSDK", "YXSDK initAdjust");

        // This overload always takes its configuration from the asset file.
        initApplication(app, true, null, isSwitch_review_mode);
    }


    /**
     * @param app            当前的 超级应用的Application实例
     * @param isInitFromJson
     * @param conf
     * @param isSwitch_review_mode
     */
    public void initApplication(Application app, boolean isInitFromJson, AdjustConf conf, boolean isSwitch_review_mode) {

        // The flag is stored before the early return so that later tracking calls also see review
        // mode.
        this.isSwitch_review_mode = isSwitch_review_mode;
        //判断广告开关
        if (isSwitch_review_mode) {
            Log.i(TAG, "initApplication: 广告未开启");
            return;
        }

        // Both this branch and a null conf read the asset file; if its app token is empty or
        // missing, Adjust is never started and no lifecycle callbacks are registered.
        if (isInitFromJson) {
            adjustConf = new Gson().fromJson(AssetsUtil.getAssetsJson("adjustInit.json", app), AdjustConf.class);
            if (!isAppTokenExist()) {
                Log.e(TAG, "appToken为空，adjust初始化失败");
                return;
            }
        } else {
            if (conf == null) {
                adjustConf = new Gson().fromJson(AssetsUtil.getAssetsJson("adjustInit.json", app), AdjustConf.class);
                if (!isAppTokenExist()) {
                    Log.e(TAG, "appToken为空，adjust初始化失败");
                    return;
                }
            } else {
                // A caller-supplied conf provides the app token and main event tokens, but its six
                // failure-event tokens are overwritten with those from the asset file. Both
                // conf.adjustAppInitData and the asset file's adjustAppInitData must be non-null
                // here, or this throws a NullPointerException.
                AdjustConf adjustConfLocal = new Gson().fromJson(AssetsUtil.getAssetsJson("adjustInit.json", app), AdjustConf.class);
                adjustConf = conf;
                adjustConf.adjustAppInitData.init_failed_event_token = adjustConfLocal.adjustAppInitData.init_failed_event_token;
                adjustConf.adjustAppInitData.account_login_failed_event_token = adjustConfLocal.adjustAppInitData.account_login_failed_event_token;
                adjustConf.adjustAppInitData.facebook_login_failed_event_token = adjustConfLocal.adjustAppInitData.facebook_login_failed_event_token;
                adjustConf.adjustAppInitData.google_login_failed_event_token = adjustConfLocal.adjustAppInitData.google_login_failed_event_token;
                adjustConf.adjustAppInitData.tourist_login_failed_event_token = adjustConfLocal.adjustAppInitData.tourist_login_failed_event_token;
                adjustConf.adjustAppInitData.register_failed_event_token = adjustConfLocal.adjustAppInitData.register_failed_event_token;
            }
        }


        // With the log switch set to "1", events go to Adjust's sandbox environment; any other
        // value selects production.
        String environment = isShowAllLog() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(app, adjustConf.adjustAppInitData.app_token, environment);

        if (isShowAllLog()) {
            config.setLogLevel(LogLevel.VERBOSE);
        } else {
            config.setLogLevel(LogLevel.SUPRESS);

        }
        // Lets the Adjust SDK keep sending queued events while the app is in the background.
        config.setSendInBackground(true);

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {

            }
        });

        // Starts the Adjust SDK with the built configuration; it has to run before the lifecycle
        // callbacks begin forwarding onResume and onPause.
        Adjust.onCreate(config);

        // Registered only after a successful start, because each early return above skips this
        // line.
        registerActivityLifecycle(app);
    }

    /**
     * 判断是否打印log
     *
     * @return
     */
    private boolean isShowAllLog() {
        return logSwitch.equals("1") ? true : false;
    }


    /**
     * Reads an Android system property through reflection on
     * android.os.SystemProperties.get(String, String); the receiver passed to invoke is ignored
     * because that method is static. Any reflection failure is logged and defValue is returned.
     */
    private static String getProperty(String property, String defValue) {
        String value = defValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            value = (String) getMethod.invoke(clazz, property, defValue);
        } catch (Exception e) {
            Log.i("7477SDK", "getProperty exception: " + e.getMessage());
        }
        return value;
    }

    /**
     * The single gate used by every tracking method and lifecycle hook: it returns false in review
     * mode, before a configuration has been loaded, or when app_token is null or empty.
     */
    private boolean isAppTokenExist() {
        //判断广告开关
        if (isSwitch_review_mode) {
            Log.i(TAG, "initApplication: 广告未开启");
            return false;
        }

        if (adjustConf != null && adjustConf.adjustAppInitData != null && !TextUtils.isEmpty(adjustConf.adjustAppInitData.app_token)) {
            return true;
        }
        return false;
    }

    /**
     * 监听 游戏的生命中期
     *
     * @param application
     */
    private void registerActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Checked on every callback because the callbacks stay registered for the whole
                // process, and Adjust is only told about resumes and pauses when a token is
                // configured.
                if (isAppTokenExist()) {
                    Adjust.onResume();
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isAppTokenExist()) {
                    Adjust.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * 根据token 统计事件[通用]
     *
     * @param token
     */
    public void trackEvent(String token) {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        // Events whose token the Adjust SDK reports as invalid are dropped silently; only valid
        // ones are sent.
        AdjustEvent event = new AdjustEvent(token);
        if (event.isValid()) {
            Adjust.trackEvent(event);
        }
    }


    /*****************************************注册事件*****************************************/

    /**
     * 注册事件
     */
    public void registerEvent() {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.register_event_token);
    }


    /**
     * 次留事件，订单号为 userId
     */
    public void nextDay(Application application, String userId) {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        // If the active configuration has no next-day token, for example because a caller-supplied
        // conf left it empty, the token is taken from a fresh read of the asset file instead.
        if (TextUtils.isEmpty(adjustConf.adjustAppInitData.next_day)) {
            AdjustConf adjustConfLocal = new Gson().fromJson(AssetsUtil.getAssetsJson("adjustInit.json", application), AdjustConf.class);

            if (!isAppTokenExist()) {
                Log.e(TAG, "appToken为空，adjust初始化失败");
                return;
            }
            AdjustEvent event = new AdjustEvent(adjustConfLocal.adjustAppInitData.next_day);
            // The order id carries the user id. For example, userId "42" gives "userId:42".
            event.setOrderId("userId:" + userId);
            Adjust.trackEvent(event);
        } else {
            if (!isAppTokenExist()) {
                Log.e(TAG, "appToken为空，adjust初始化失败");
                return;
            }
            AdjustEvent event = new AdjustEvent(adjustConf.adjustAppInitData.next_day);
            event.setOrderId("userId:" + userId);
            Adjust.trackEvent(event);
        }

    }


    /**
     * 分享事件
     */
    public void shareEvent() {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.share_event_token);
    }

    /**
     * 根据关卡统计事件
     *
     * @param level
     */
    public void levelUpEvent(int level) {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        // Checks every entry, so duplicate entries for the same level each fire. For example, the
        // entry {level 5, event_token A, is_pay_event true} with levelUpEvent(5) sends A and then
        // a revenue event of 0.01 USD. A null list sends nothing.
        if (adjustConf.adjustAppInitData.level_arrive_event != null) {
            for (AdjustConf.LevelArriveEvent levelArriveEvent : adjustConf.adjustAppInitData.level_arrive_event) {
                if (levelArriveEvent.level == level) {
                    trackEvent(levelArriveEvent.event_token);
                    if (levelArriveEvent.is_pay_event) {
                        revenueEvent(0.01);
                    }
                }

            }
        }
    }

    /**
     * 首次充值事件
     */
    public void firstRevenueEvent() {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.first_revenue_event_token);
    }


    /**
     * 充值事件 默认 USD
     *
     * @param money
     */
    public void revenueEvent(double money) {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        // Uses the shared revenue token with the amount in USD; unlike trackEvent, the event is
        // sent without an isValid check.
        AdjustEvent event = new AdjustEvent(adjustConf.adjustAppInitData.revenue_event_token);
        event.setRevenue(money, AdjustCurrency.AMERICAN_CURRENCY);
        Adjust.trackEvent(event);
    }


    /**
     * 自定义货币类型
     * <p>
     * 充值事件
     *
     * @param money
     * @param currency
     */
    public void revenueEvent(double money, String currency) {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        AdjustEvent event = new AdjustEvent(adjustConf.adjustAppInitData.revenue_event_token);
        // The currency string is passed to Adjust as given, with no validation here.
        event.setRevenue(money, currency);
        Adjust.trackEvent(event);
    }


    /*****************************************特殊事件***************************************************/

    /**
     * app Init
     * 失败需统计事件
     */
    public void initFailedEvent() {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        // This failure token, like the other five below, always comes from the asset file, even
        // when initApplication was given a conf.
        trackEvent(adjustConf.adjustAppInitData.init_failed_event_token);

    }

    /**
     * 失败需统计事件
     * 账号登录
     */
    public void accountLoginFailedEvent() {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.account_login_failed_event_token);

    }

    /**
     * 失败需统计事件
     * FB登录
     */
    public void fbLoginFailedEvent() {

        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.facebook_login_failed_event_token);

    }

    /**
     * 失败需统计事件
     * Google登录
     */
    public void googleLoginFailedEvent() {

        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.google_login_failed_event_token);

    }

    /**
     * 失败需统计事件
     * 游客登录
     */
    public void touristLoginFailedEvent() {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.tourist_login_failed_event_token);

    }


    /**
     * 失败需统计事件
     * 注册
     */
    public void registerFailedEvent() {
        if (!isAppTokenExist()) {
            Log.e(TAG, "appToken为空，adjust初始化失败");
            return;
        }
        trackEvent(adjustConf.adjustAppInitData.register_failed_event_token);

    }


}
