/*
 * Drives the login entry point. A lazily created shared instance keeps the keys from init, opens
 * either the auto-login or the other-login board depending on stored state, and runs the guest
 * login request. Success persists the account through UserPrefs, sets loggedIn, calls the login
 * notifier, shows the floating view and fires analytics events. Failure toasts the message and
 * falls back to the other-login board. Every path reads the shared activity field at the moment it
 * shows a board or toast.
 */
package sdk.user;

import sdk.boot.Bootstrap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import account.api.ApiClient;
import account.api.UserApi;

import app.account.FloatViewManager;

import com.lantero.adjust.api.AdjustSDK;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lanrenia.minigame.utils.ModuleUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.bean.InitParams;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.GameServiceBean;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.login.AutoLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;
import sdk.common.text.StringBuilderHelper;

/**
 * 封装对外开放的方法：
 * 1、初始化init()方法
 * 2、登录入口：showLoginDialog()
 */
public class LoginManager {

    public static LoginManager instance;
    public String appId = "";
    public String appKey;
    public String cpsKey;
    public volatile Activity activity;
    public boolean loggedIn = false;

    static {
        // Runs once on class load, before any member of this class is used.
        Bootstrap.init();
    }

    public LoginManager() {
        GameServiceBean.getNoneServiceBean();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Copies the three keys from the init parameters; appId stays the empty string until this
     * runs.
     */
    public void init(InitParams initParams) {
        appId = initParams.getAppID();
        appKey = initParams.getAppKey();
        cpsKey = initParams.getCpsKey();

        ModuleUtil.isDebug();
    }

    public void showLoginDialog() {
        Log.i("YXSDK", loggedIn + "");
        // Does nothing when already logged in, so a call after a successful login opens no board.
        if (!loggedIn) {
            DisplayBoardManager.getInstance().closeAllDisplayBoard();
            String log = "";
            // Auto-login needs both the stored AUTO_LOGIN flag and a non-empty saved token.
            // saveLogin sets both and clearLoginData clears them, so after a logout this takes the
            // other-login branch.
            if (UserPrefs.getBoolean("AUTO_LOGIN", false) && !TextUtils.isEmpty(UserPrefs.getString("token"))) {
                DisplayBoardManager.getInstance().openDisplayBoard(activity, AutoLoginDisplay.class, AutoLoginDisplay.getTag(), null);
                log = "自动登录";
            } else {
                DisplayBoardManager.getInstance().openDisplayBoard(activity, OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
                log = "其他登录";
            }
            Log.i("YXSDK", log);
        }
    }

    public void guestLogin() {
        UserApi.getInstance().getUserInfo(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                MyLoginBean data = (MyLoginBean) result;
                String TAG = "TAG";
                Log.d(TAG, StringBuilderHelper.join("onSuccess() called with: code = [", code, "], data = [", data, "]"));
                UserPrefs.saveLogin(data);//用户登录上来作本地存储
                UserPrefs.saveBoolean("AUTO_LOGIN", true);
                LoginManager.getInstance().loggedIn = true;
                //登录成功
                SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(data);
                FloatViewManager.getInstance().showFloatView(activity);

                //广告Adjust注册事件
                AdjustSDK.getInstance().registerEvent();
                FirebaseAnalyticsSDK.getInstance().registerEvent();

                //次日留存
                if (data.retain_day == 1)
                    AdjustSDK.getInstance().nextDay(activity.getApplication(), data.member.uid + "");
            }

            @Override
            public void onError(int code, String message) {
                // After the toast and the failure event, the other-login board is reopened so
                // another method can be chosen.
                toastFrom(LoginManager.this, message);
                AdjustSDK.getInstance().touristLoginFailedEvent();
                DisplayBoardManager.getInstance().openDisplayBoard(activity, OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
            }
        });
    }

    public static void toastFrom(LoginManager loginManager, String content) {
        loginManager.showToast(content);
    }

    public final void showToast(final String content) {
        // Posting to the main looper lets callers on any thread show a toast. The Runnable reads
        // activity when it runs, not when it is posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        }, 0);
    }
}
