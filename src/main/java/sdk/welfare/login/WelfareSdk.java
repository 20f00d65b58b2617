/*
 * Public entry point that games call to initialize the SDK and then log in, log out, pay, share
 * and sync order states. init must run first: it prepares SdkContext, the API language and URLs,
 * and the login and Facebook wrappers. It then fires the install report and configuration
 * requests, whose callbacks (AppInstallCallback, InitCallback) finish startup, with InitCallback
 * calling back into initAdjust. Login state is tracked in LoginManager.loggedIn, which login reads
 * and logout clears. Most other calls hand work to UserApi requests or to DisplayBoardManager
 * boards.
 */
package sdk.welfare.login;

import account.api.ApiClient;
import account.api.ApiConfig;
import account.api.ApiEndpoints;
import account.api.UserApi;
import sdk.resources.ResourceIds;
import app.account.SdkContext;
import app.account.ShareManager;
import com.lantero.adjust.api.AdjustSDK;
import com.lantero.adjust.data.AdjustConf;
import com.lantero.facebook.login.FacebookLogin;
import com.google.gson.Gson;
import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.minigame.listener.ShareListener;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.data.bean.AdjustNetworkConf;
import com.lanrenia.welfaresdk.data.bean.share.ShareBean;
import com.lanrenia.welfaresdk.modules.pay.PayMethodDisplay;
import com.lanrenia.welfaresdk.utils.LanguageUtil;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.utils.Util;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WelfareSdk extends BaseSdk {
    /**
     * Never set by the shown code, so isLoggedIn stays false; login state is read from
     * LoginManager.loggedIn instead.
     */
    public boolean loggedIn = false;


    /**
     * 初始化
     *
     * @param application 应用程序上下文
     * @param initparams  初始化参数
     */

    public void init(Application application, InitParams initparams) {
        // SdkContext is initialized before anything else here, because the callbacks started at
        // the end of init store and read configuration through it.
        SdkContext sdkContext = SdkContext.getInstance();
        sdkContext.init(application);
        ApiConfig.refreshRoute();

        //语言
        String language = "en";//默认英文
        // Only Korean and Chinese differ from the default. A ko locale gives ko_kr, and a zh
        // locale with country TW or HK gives zh-hk. Every other case, including zh_CN, stays en.
        Locale currentLocale = LanguageUtil.getSystemLocale(application);
        if (!currentLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            if (currentLocale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
                language = "ko_kr";
            } else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(currentLocale.getLanguage())) {
                if (currentLocale.getCountry().equals("TW") || currentLocale.getCountry().equals("HK")) {
                    language = "zh-hk";
                }
            } else {
                language = "en";
            }
        }

        // refreshUrls runs only after the language has been chosen and stored in ApiConfig.
        ApiConfig.language = language;
        ApiEndpoints.refreshUrls();

        FacebookLogin.getInstance().init(ModuleUtil.isDebug());//对于Facebook登录的封装
        LoginManager.getInstance().init(initparams);
        // Resources and package name are stored statically in ResourceIds for later lookups.
        ResourceIds.resources = application.getResources();
        ResourceIds.packageName = application.getPackageName();
        Logger.setSwitch(ModuleUtil.isDebug());//是否打印日志 要用到 com.lanrenia.welfaresdk.utils.Logger的包

        // init itself reports nothing; success or failure of startup is reported later by
        // InitCallback through the init notifier.
        UserApi.getInstance().loginDelayed(new AppInstallCallback(this));
        // sdk配置
        UserApi.getInstance().getStringResult(new InitCallback(this,application));

        //分享 公用基础类 初始化
        ShareManager.getInstance().init(application);
    }


    /**
     * Only ShareManager receives the forwarded activity results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {

    }

    public void onActivityStarted(Activity activity) {
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Starts a guest login through LoginManager; no stored data is cleared.
     */
    public void guestLogin() {
        LoginManager.getInstance().guestLogin();
    }

    public void login() {

        // When already logged in and Util.isIntervalTime(2000) returns true, the call ends with
        // only a log line, so the login notifier is not fired again.
        if (Util.isIntervalTime(2000) && LoginManager.getInstance().loggedIn) {
            Log.i("YXSDK", "2秒内不能重复登陆");
            return;
        }

        // A logged-in user gets an immediate success callback carrying the stored loginBean
        // instead of a new dialog; otherwise the login dialog is shown.
        if (LoginManager.getInstance().loggedIn) {
            SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(SdkContext.getInstance().loginBean);
        } else {
            LoginManager.getInstance().showLoginDialog();
        }

    }

    public void logout(Activity activity) {
        // Clearing the flag first means a following login() call shows the dialog instead of
        // replaying the stored loginBean.
        LoginManager.getInstance().loggedIn = false;
        UserPrefs.clearLoginData(activity);

        FacebookLogin.getInstance().logout();//解绑了,facebook对象还在，

        DisplayBoardManager.getInstance().closeAllDisplayBoard();

        SDK7477Notifier.getInstance().getLogoutNotifier().onSuccess();


    }

    /**
     * Packs the game's role, product and cp_param into a DisplayBoardParameter and opens the
     * payment method board with it; no payment request is made here.
     */
    public void pay(Activity activity, GameRoleInfo roleInfo, ProductBean product, String cp_param) {
        DisplayBoardParameter displayBoardParameter = new DisplayBoardParameter();
        displayBoardParameter.setStringParameter("CP_PARAM", cp_param);
        displayBoardParameter.setObjectParameter("GAME_ROLE_INFO", roleInfo);
        displayBoardParameter.setObjectParameter("product", product);
        DisplayBoardManager.getInstance().openDisplayBoard(activity, PayMethodDisplay.class, PayMethodDisplay.getTag(), displayBoardParameter);
    }

    //ADJUST

    public void initAdjust(Application application){
        {
            // The network configuration from the server supplies the Adjust tokens. When the
            // request fails, Adjust is still started with its default initialization.
            UserApi.getInstance().getAdjustNetworkConf(new ApiClient.ResultCallback() {

                @Override
                public void onSuccess(int code, Object o) {
                    AdjustNetworkConf adjustNetworkConfBean= (AdjustNetworkConf) o;
                    AdjustConf adjustConf=new AdjustConf();
                    adjustConf.adjustAppInitData=new AdjustConf.AdjustAppInitData();
                    adjustConf.adjustAppInitData.app_token=adjustNetworkConfBean.app_token;
                    adjustConf.adjustAppInitData.first_revenue_event_token=adjustNetworkConfBean.first_revenue_event_token;
                    adjustConf.adjustAppInitData.register_event_token=adjustNetworkConfBean.register_event_token;
                    adjustConf.adjustAppInitData.revenue_event_token=adjustNetworkConfBean.revenue_event_token;
                    adjustConf.adjustAppInitData.share_event_token=adjustNetworkConfBean.share_event_token;
                    Gson gson=new Gson();
                    // level_arrive_event arrives as a JSON string and is parsed with
                    // LevelArriveEventTypeToken, so Gson produces a list of LevelArriveEvent
                    // rather than raw maps.
                    List<AdjustConf.LevelArriveEvent>  level_arrive_event=gson.fromJson(adjustNetworkConfBean.level_arrive_event,new LevelArriveEventTypeToken().getType());
                    adjustConf.adjustAppInitData.level_arrive_event=level_arrive_event;

                    AdjustSDK.getInstance().initApplication(application,false,adjustConf, SdkContext.getInstance().getConfig().isReviewMode());
                }

                @Override
                public void onError(int code, String error) {
                    AdjustSDK.getInstance().initApplication(application, SdkContext.getInstance().getConfig().isReviewMode());
                }
            });
        }
    }

    //region  分享

    public void share(final ShareListener listener) {
        // Share content is fetched from the server each time. A failure goes to the listener's
        // onFailed; success hands the ShareBean and listener to ShareManager.
        UserApi.getInstance().getShareInfo(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                ShareBean shareBean = (ShareBean) result;
                ShareManager.getInstance().shareByType(shareBean, listener);
            }

            @Override
            public void onError(int code, String error) {
                listener.onFailed(error);
            }
        });
    }

    //endregion


    /**
     * 同步订单支付状态
     *
     * @param orderId    订单id
     * @param payStatus  支付状态
     */
    public void syncOrderPayStatus(final String orderId, int payStatus) {
        //修改支付状态
        Map<Integer,Integer> statusMap=new HashMap();

        // Translates the incoming payStatus into the status code sent to the server. Several
        // inputs share a code: for example, -1, 2 and 12 all become 1, and 5 and 6 both become 8.
        statusMap.put(0,0);
        statusMap.put(-1,1);
        statusMap.put(2,1);
        statusMap.put(12,1);
        statusMap.put(1,2);
        statusMap.put(-2,3);

        statusMap.put(8,4);

        statusMap.put(3,5);
        statusMap.put(7,6);
        statusMap.put(4,7);
        statusMap.put(5,8);
        statusMap.put(6,8);

        // A payStatus with no entry, such as 9, sends no request and logs nothing.
        if (statusMap.containsKey(payStatus)){
            int status=statusMap.get(payStatus);

            Log.i("7477SDK", "syncOrderPayStatus:pay_status=" + payStatus+" call_status="+status+"===orderId:" + orderId);
            UserApi.getInstance().updatePayStatus(orderId, status,new ApiClient.ResultCallback() {
                @Override
                public void onSuccess(int code, Object obj) {
                    // Both outcomes of the update are only logged; the caller is not informed.
                    String result = (String) obj;
                    Log.i("7477SDK", "onSuccess: syncOrderPayStatus" + code + "====" + result);
                }

                @Override
                public void onError(int code, String error) {
                    Log.i("7477SDK", "onError: syncOrderPayStatus" + code + "====" + error);
                }
            });
        }

    }

}
