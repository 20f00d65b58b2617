/*
 * Singleton that the game drives. initApplication starts the platform SDK, Google billing (its
 * purchase listener set first), Google sign-in from the googleInit.json asset, Firebase and the ad
 * product, then registers lifecycle callbacks so the current activity is tracked. pay picks one of
 * three routes from the server's switch config and from whether the MyCard class can be loaded. On
 * the Google route the product is queried, a server order is created, and the purchase is paid
 * with that order id. The pay listener lives in SdkContext and every later step reports through
 * it, so a new pay call replaces it. Static helpers report levels, confirm purchases with the
 * server and track revenue.
 */
package com.lanrenia.welfaresdk.api;

import account.api.ApiClient;
import account.api.UserApi;
import app.account.AdManager;
import app.account.SdkContext;
import sdk.user.LoginManager;
import sdk.user.switches.SwitchConfig;
import sdk.welfare.login.WelfareSdk;
import welfare.pay.LevelRewardCallback;
import welfare.pay.PayCodeCallback;
import welfare.pay.PaySuccessNotifier;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.lantero.adjust.api.AdjustSDK;
import com.lantero.facebook.login.FacebookLogin;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lantero.google.login.GoogleLoginSDK;
import com.lantero.google.login.data.GoogleConf;
import com.lantero.pay.GooglePaySDK;
import com.lanrenia.minigame.GoogleReviewCallback;
import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.minigame.listener.BannerAdListener;
import com.lanrenia.minigame.listener.HandlePurchaseListener;
import com.lanrenia.minigame.listener.InterstitialAdListener;
import com.lanrenia.minigame.listener.PayListener;
import com.lanrenia.minigame.listener.ProductListener;
import com.lanrenia.minigame.listener.ReviewListener;
import com.lanrenia.minigame.listener.RewardedAdListener;
import com.lanrenia.minigame.listener.ShareListener;
import com.lanrenia.minigame.utils.AssetsUtil;
import com.lanrenia.minigame.utils.PMUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.OrderBean;
import com.lanrenia.welfaresdk.data.bean.PayNoticeBean;
import com.lanrenia.welfaresdk.data.bean.UserLevelBean;
import com.lanrenia.welfaresdk.impl.YXSDKImpl;
import com.lanrenia.welfaresdk.modules.home.MyHomeDisplay;

import java.util.List;

/**
 * The SDK's public class: the game calls it for init, login, pay, ads, review, share and role
 * reports; the platform half is WelfareSdk, the rest goes to the pay, sign-in and analytics SDKs.
 */
public class YXSDK implements YXSDKImpl {
    private static final String TAG = "YXSDK";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile YXSDK instance;
    public final WelfareSdk welfareSdk = new WelfareSdk();
    /**
     * The current foreground activity; null once it is destroyed. Boards, logout, the pay chooser
     * and review open on it.
     */
    public Activity activity;

    public static YXSDK getInstance() {
        if (instance == null) {
            synchronized (YXSDK.class) {
                if (instance == null) {
                    instance = new YXSDK();
                }
            }
        }
        return instance;
    }

    /**
     * The activity every board, login and pay flow opens on; LoginManager keeps its own copy.
     */
    private void setActivity(Activity activity) {
        this.activity = activity;
        // Both copies are set in the same call, so they never point at different activities.
        LoginManager.getInstance().activity = activity;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Stored in SdkContext for later calls such as checkPacketDate.
        SdkContext.getInstance().context = base;
    }

    @Override
    public void initApplication(Application application, String appId, String appKey, String cpsKey) {
        welfareSdk.init(application, new InitParams(appId, "android", appKey, cpsKey));
        // The purchase listener must be set before the billing client is first built.
        GooglePaySDK.getInstance().setPurchaseListener(new PaySuccessNotifier(this, application));
        GooglePaySDK.getInstance().initApplication(application);
        // When the parsed config or its google_login section is null, sign-in gets a null server
        // client id instead of an exception.
        GoogleConf googleConf = new Gson().fromJson(AssetsUtil.getAssetsJson("googleInit.json", application), GoogleConf.class);
        GoogleLoginSDK.getInstance().initApplication(application,
                googleConf == null || googleConf.google_login == null ? null : googleConf.google_login.server_client_id);
        FirebaseAnalyticsSDK.getInstance().initApplication(application);
        AdManager.getInstance().adProduct.initApplication(application);
        // Both created and resumed set the activity, so it follows whichever screen is in front;
        // destroyed clears it through onDestroy.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setActivity(activity);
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
                onDestroy(activity);
            }
        });
    }

    /**
     * Both pay routes on: the chooser board; else MyCard when only it is on, else Google Play.
     */
    @Override
    public void pay(GameRoleInfo gameRoleInfo, ProductBean product, String cpParam, PayListener listener) {
        // Stored before a route is chosen, because all three routes report success or failure
        // through SdkContext's payListener.
        SdkContext.getInstance().payListener = listener;
        SwitchConfig config = SdkContext.getInstance().getConfig();
        // Example: myCardSwitch "1", googlePaySwitch "0" and the MyCard class present gives the
        // direct MyCard order. myCardSwitch "1" without the class, or any value other than "1",
        // falls to Google Play.
        boolean myCard = "1".equals(config.myCardSwitch) && isMyCardMoudleExist();
        if (myCard && "1".equals(config.googlePaySwitch)) {
            // With both routes on, the platform SDK shows its chooser on the current activity.
            welfareSdk.pay(activity, gameRoleInfo, product, cpParam);
        } else if (myCard) {
            UserApi.getInstance().createOrder(cpParam, gameRoleInfo, product, "mycard_pay", new PayCallback(this, product));
        } else {
            // Only the product id is queried; PayHandler carries the role and cpParam through to
            // the order step.
            GooglePaySDK.getInstance().queryPurchaseSkuDetail(product.getProductId(), new PayHandler(this, gameRoleInfo, cpParam));
        }
    }

    /**
     * Google Play route: the queried product is ordered on the server, then paid with the order id.
     */
    public static class PayHandler implements ProductListener {
        public final YXSDK sdk;
        public final GameRoleInfo gameRoleInfo;
        public final String cpParam;

        public PayHandler(YXSDK sdk, GameRoleInfo gameRoleInfo, String cpParam) {
            this.sdk = sdk;
            this.gameRoleInfo = gameRoleInfo;
            this.cpParam = cpParam;
        }

        @Override
        public void onSuccess(List<ProductBean> products) {
            // An empty query result fails the pay without creating an order. Otherwise only the
            // first returned product is ordered.
            if (products.isEmpty()) {
                SdkContext.getInstance().payListener.onFailed("查不到目标商品");
                return;
            }
            Log.d(TAG, "YXSDK createOrder");
            UserApi.getInstance().createOrder(cpParam, gameRoleInfo, products.get(0), "google_pay", new PayCodeTask(products.get(0)));
        }

        @Override
        public void onFailed(String msg) {
            // The billing SDK's message is appended to a fixed prefix.
            SdkContext.getInstance().payListener.onFailed("查询错误：" + msg);
        }

        public class PayCodeTask implements ApiClient.ResultCallback<OrderBean> {
            /**
             * Keeps the outer handler reachable for the PayCodeCallback that receives this task.
             */
            public final PayHandler payHandler = PayHandler.this;
            public final ProductBean product;

            public PayCodeTask(ProductBean product) {
                this.product = product;
            }

            @Override
            public void onSuccess(int code, OrderBean order) {
                // The server's order id goes with the purchase, and the same pay listener is
                // handed to the billing SDK.
                GooglePaySDK.getInstance().pay(product, order.order_id, cpParam, SdkContext.getInstance().payListener, new PayCodeCallback(this));
            }

            @Override
            public void onError(int code, String msg) {
                // Failure text is the message followed by the code; for example msg "timeout" with
                // code 500 gives "timeout:500".
                SdkContext.getInstance().payListener.onFailed(msg + ":" + code);
            }
        }
    }

    @Override
    public void queryProduct(List<String> productIds, ProductListener callback) {
        GooglePaySDK.getInstance().queryPurchaseSkuDetail(productIds, callback);
    }

    @Override
    public void login() {
        welfareSdk.login();
    }

    @Override
    public void guestlogin() {
        LoginManager.getInstance().guestLogin();
    }

    @Override
    public void logout() {
        welfareSdk.logout(activity);
    }

    @Override
    public void checkPacketDate(String packName) {
        PMUtil.printSignatureInfo(SdkContext.getInstance().context, packName);
    }

    @Override
    public void accountManage() {
        // A logged-in user gets the account home board; anyone else is sent to login instead.
        if (LoginManager.getInstance().loggedIn) {
            DisplayBoardManager.getInstance().openDisplayBoard(activity, MyHomeDisplay.class, MyHomeDisplay.getTag(), null);
        } else {
            login();
        }
    }

    @Override
    public void showRewardedAd(RewardedAdListener rewardedAdListener) {
        AdManager.getInstance().adProduct.showRewardedAd(rewardedAdListener);
    }

    @Override
    public boolean isMyCardMoudleExist() {
        try {
            // MyCard is an optional module. Its presence is tested by loading its pay class, and
            // any exception counts as absent.
            Class.forName("com.lanrenia.mycard.MyCardPaySDK");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void showBannerAd(BannerAdListener bannerAdListener) {
        AdManager.getInstance().adProduct.showBannerAd(bannerAdListener);
    }

    @Override
    public void showInterstitialAd(InterstitialAdListener interstitialAdListener) {
        AdManager.getInstance().adProduct.showInterstitialAd(interstitialAdListener);
    }

    @Override
    public void hideBannerAd() {
        AdManager.getInstance().adProduct.hideBannerAd();
    }

    @Override
    public void review(final ReviewListener callBack) {
        GoogleLoginSDK.getInstance().review(activity, new GoogleReviewCallback() {
            @Override
            public void onComplete() {
                callBack.onComplete();
            }

            @Override
            public void onFailed(String msg) {
                callBack.onFailed(msg);
            }
        });
    }

    @Override
    public void share(ShareListener shareListener) {
        welfareSdk.share(shareListener);
    }

    @Override
    public boolean isSwitchReviewMode() {
        return SdkContext.getInstance().getConfig().isReviewMode();
    }

    @Override
    public boolean isShowReview() {
        // True only when the switch is exactly "1"; null or any other value gives false.
        return "1".equals(SdkContext.getInstance().getConfig().goodSayPopupSwitch);
    }

    /**
     * The game sends an event name and its Adjust event token; only the token is tracked.
     */
    @Override
    public void logEvent(String eventKey, String eventValue) {
        AdjustSDK.getInstance().trackEvent(eventValue);
    }

    @Override
    public void shareEvent() {
        AdjustSDK.getInstance().shareEvent();
        FirebaseAnalyticsSDK.getInstance().shareEvent();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded to all three SDKs whatever the requestCode.
        welfareSdk.onActivityResult(requestCode, resultCode, data);
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleLoginSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume(Activity activity) {
        // Same update as the lifecycle callback, so either path keeps the activity current.
        setActivity(activity);
        welfareSdk.onResume();
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the tracked activity clears it. Destroying an older activity after a newer one has
        // resumed leaves the newer one in place.
        if (this.activity == activity) {
            setActivity(null);
        }
    }

    @Override
    public void reportRoleData(GameRoleInfo roleInfo) {
        SdkContext.getInstance().updateRoleInfo(roleInfo);
        // Every report asks the server for the user level, with LevelRewardCallback receiving the
        // answer. Level-up analytics fire only when the flag is UPGRADE.
        UserApi.getInstance().getUserLevel(roleInfo, new LevelRewardCallback(this, roleInfo));
        if (roleInfo.getCurrentFlag() == GameRoleInfo.UPGRADE) {
            AdjustSDK.getInstance().levelUpEvent(roleInfo.getGameRoleLevel());
            FirebaseAnalyticsSDK.getInstance().levelUpEvent(roleInfo.getGameRoleLevel());
        }
    }

    @Override
    public void syncOrderPayStatus(String orderNum, int status) {
        welfareSdk.syncOrderPayStatus(orderNum, status);
    }

    /**
     * Reports the welfare stage the role has reached; the server answers with the level it stored.
     */
    public static void grantLevelWelfare(YXSDK sdk, GameRoleInfo roleInfo, String levelPoint) {
        // The stage is written into the caller's roleInfo before the report is sent.
        roleInfo.setReportLevel(levelPoint);
        UserApi.getInstance().reportUserLevel(roleInfo, new ApiClient.ResultCallback<UserLevelBean>() {
            @Override
            public void onSuccess(int code, UserLevelBean data) {
                // The stored level is text; for example level 3 becomes "3".
                SdkContext.getInstance().setUserLevel(data.level + "");
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "reportUserLevel onError: " + code + " " + msg);
            }
        });
    }

    public static void trackPurchase(YXSDK sdk, String orderId, double amount, String currency) {
        // Adjust receives amount and currency; Firebase also receives the order id.
        AdjustSDK.getInstance().revenueEvent(amount, currency);
        FirebaseAnalyticsSDK.getInstance().revenueEvent(orderId, amount, currency);
    }

    public static void trackFirstPurchase(YXSDK sdk, String orderId, double amount, String currency) {
        AdjustSDK.getInstance().firstRevenueEvent();
        FirebaseAnalyticsSDK.getInstance().firstRevenueEvent(orderId, amount, currency);
    }

    /**
     * A Google purchase (the current one or one recovered on resume) is confirmed with the server,
     * then consumed; only the current order is reported to the game's pay listener.
     */
    public static void notifyPaySuccess(final YXSDK sdk, Context context, String orderId, String originalJson,
                                        String signature, final boolean isCurrentOrder, final String purchaseToken) {
        UserApi.getInstance().notifyPayment(context, orderId, originalJson, signature, new ApiClient.ResultCallback<PayNoticeBean>() {
            @Override
            public void onSuccess(int code, PayNoticeBean data) {
                // Consumption starts only after the server has accepted the purchase, and its
                // outcome is only logged.
                GooglePaySDK.getInstance().handlePurchase(purchaseToken, new HandlePurchaseListener() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "handlePurchase onSuccess");
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.i(TAG, "handlePurchase onFailed: " + msg);
                    }
                });
                // Recovered purchases are confirmed and tracked without notifying the game; only
                // the current order reaches its listener.
                if (isCurrentOrder) {
                    SdkContext.getInstance().payListener.onSuccess(data.pay_money, data.money_type, data.order_id, data.order_google);
                }
                if (data.isFirstPay()) {
                    // pay_money is parsed from a decimal string, for example "4.99" becomes 4.99.
                    // A first pay records both the first-revenue and the revenue events.
                    trackFirstPurchase(sdk, data.order_id, Double.parseDouble(data.pay_money), data.money_type);
                }
                trackPurchase(sdk, data.order_id, Double.parseDouble(data.pay_money), data.money_type);
            }

            @Override
            public void onError(int code, String msg) {
                // On a server error the purchase is not consumed here. For a recovered purchase
                // the error is dropped.
                if (isCurrentOrder) {
                    SdkContext.getInstance().payListener.onFailed(msg + ":" + code);
                }
            }
        });
    }
}
