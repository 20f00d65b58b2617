/*
 * Shows an auto-login screen and, two seconds after creation, logs in with the stored token. The
 * delayed task on the board's Handler calls requestAutoLogin. Its callback either saves the login
 * and reports success, or reports failure and swaps to OtherLoginDisplay. The otherLoginOpened
 * flag is shared between that callback and onNewMsg: once the change button is pressed, the stored
 * account keys are cleared and a later login result no longer touches screens or notifiers.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import sdk.user.UserPrefs;
import app.account.FloatViewManager;
import sdk.user.LoginManager;
import sdk.user.SdkLoginException;
import account.api.ApiClient;
import account.api.UserApi;
import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lantero.adjust.api.AdjustSDK;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

public class AutoLoginDisplay extends DisplayBoard<AutoLoginView> {

    public static final String TAG = "AutoLoginDisplay";
    /**
     * Made with the no-argument constructor, so it posts to the Looper of the thread that builds
     * this board; onCreate and onDestroy use this same instance.
     */
    public Handler handler = new Handler();
    public static Bootstrap helper = Bootstrap.getInstance();
    public AutoLoginView loginView;
    /**
     * Set only in onNewMsg when the view sends OTHER_LOGIN, so a token login already in flight
     * then leaves screens and notifiers alone.
     */
    public boolean otherLoginOpened = false;

    /**
     * Posted by onCreate and removed by onDestroy; if the board closes within the delay, no token
     * login is sent.
     */
    public Runnable autoLoginTask = new Runnable() {

        @Override
        public void run() {
            startAutoLogin(AutoLoginDisplay.this);
        }
    };


    public static void Test() {
        helper.start();
    }

    public static void startAutoLogin(AutoLoginDisplay autoLoginDisplay) {
        autoLoginDisplay.requestAutoLogin();
    }

    /**
     * Returns true while the user has not switched screens, and false once onNewMsg has handled
     * OTHER_LOGIN.
     */
    public static boolean isLoginPending(AutoLoginDisplay autoLoginDisplay) {
        return autoLoginDisplay.otherLoginOpened == false;
    }

    public static String getTag() {
        return "AutoLoginDisplay";
    }

    public AutoLoginDisplay(Context context) {
        super(context);
    }

    /**
     * The callbacks can arrive after this board has closed, so both check otherLoginOpened before
     * acting.
     */
    public final void requestAutoLogin() {
        UserApi.getInstance().loginWithToken(new ApiClient.ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d(TAG, "onError() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
                // 打开其它登录界面的时候不弹出Toast
                if (!otherLoginOpened) {
                    // other login is not opened
                    AutoLoginDisplay.this.showToast(errorMsg);
                    //登录失败额回调
                    SDK7477Notifier.getInstance().getLoginNotifier().onFailed(new SdkLoginException("" + errorCode, errorMsg));
                    //自动登录执行失败则跳转其他登录界面
                    DisplayBoardManager.getInstance().openDisplayBoard(AutoLoginDisplay.this.getOwnerActivity(), OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
                    DisplayBoardManager.getInstance().closeDisplayBoard(AutoLoginDisplay.this.getTAG());
                }
                // Runs whether or not the other login screen is open, so a rejected token does not
                // stay in the prefs.
                UserPrefs.removeKeys(AutoLoginDisplay.this.getOwnerActivity(), "token");
            }

            @Override
            public void onSuccess(int code, Object data) {
                MyLoginBean myLoginBean = (MyLoginBean) data;
                Log.d(TAG, StringBuilderHelper.join("onSuccess() called with: code = [", code, "], data = [", myLoginBean, "]"));
                // A success that arrives after the switch is dropped, and the keys cleared by
                // onNewMsg stay cleared.
                if (isLoginPending(AutoLoginDisplay.this)) {
                    UserPrefs.saveLogin(myLoginBean);
                    DisplayBoardManager.getInstance().closeDisplayBoard(AutoLoginDisplay.this.getTAG());
                    SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(myLoginBean);
                    FloatViewManager.getInstance().showIfIntervalPassed(AutoLoginDisplay.this.getOwnerActivity());
                    // Retention is reported only when retain_day is exactly 1, with the member uid
                    // as a string, e.g. uid 1024 is sent as "1024".
                    if ((myLoginBean.retain_day == 1)) {
                        AdjustSDK.getInstance().nextDay(AutoLoginDisplay.this.getOwnerActivity().getApplication(), "" + myLoginBean.member.uid);
                    }
                }
            }
        });
    }

    @Override
    public AutoLoginView bindBaseView() {
        if (loginView == null)
            loginView = new AutoLoginView(getOwnerActivity());
        return this.loginView;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        // Waits 2000 ms before the token login; pressing the change button in that window closes
        // the board, and onDestroy cancels the task.
        handler.postDelayed(this.autoLoginTask, 2000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(autoLoginTask);
    }

    @Override
    public void onNewMsg(String what, Object data) {
        super.onNewMsg(what, data);
        // Leaves the other login screen starting logged out: the stored keys and AUTO_LOGIN are
        // reset, and the logout notifier fires.
        if (what.equals(AutoLoginView.OTHER_LOGIN)) {
            otherLoginOpened = true;
            DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
            DisplayBoardManager.getInstance().closeDisplayBoard(AutoLoginDisplay.this.getTAG());
            UserPrefs.removeKeys(getOwnerActivity(), "token");
            UserPrefs.removeKeys(getOwnerActivity(), "uid");
            UserPrefs.removeKeys(getOwnerActivity(), "USER_NAME");
            UserPrefs.removeKeys(getOwnerActivity(), "nickname");
            UserPrefs.removeKeys(getOwnerActivity(), "is_tourist");
            UserPrefs.removeKeys(getOwnerActivity(), "email");
            UserPrefs.removeKeys(getOwnerActivity(), "pwd_status");
            UserPrefs.removeKeys(getOwnerActivity(), "user_icon");
            UserPrefs.saveBoolean("AUTO_LOGIN", false);
            LoginManager.getInstance().loggedIn = false;
            SDK7477Notifier.getInstance().getLogoutNotifier().onSuccess();
        }
    }
}
