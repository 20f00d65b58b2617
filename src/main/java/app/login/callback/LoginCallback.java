/*
 * Handles the result of a login request. On error it clears the loading indicator, logs the code
 * and message, shows the message and records a failed-login event. On success it stores the
 * session, remembers the submitted credentials and closes the login board. It then notifies the
 * host login listener, shows a localized toast and may show the floating view.
 */
package app.login.callback;

import account.api.ApiClient;
import app.account.FloatViewManager;
import sdk.user.UserPrefs;

import android.util.Log;

import com.lantero.adjust.api.AdjustSDK;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.data.dto.LoginData;
import com.lanrenia.welfaresdk.modules.account.login.MyLoginDisplay;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

public class LoginCallback implements ApiClient.ResultCallback{

    /**
     * Display that sent the request; it also supplies the owner activity used for the locale
     * checks, the floating view and the retention event.
     */
    public final MyLoginDisplay display;

    /**
     * Credentials submitted with the request; read only on success, to add the account and
     * password to the recent-account list.
     */
    public final LoginData loginData;

    public LoginCallback(MyLoginDisplay display, LoginData loginData){
        this.display = display;
        this.loginData = loginData;
    }

    @Override
    public void onError(int code, String msg) {
        // Error path: the loading indicator is dismissed, then the message from the request is
        // shown unchanged.
        MyLoginDisplay.dismissLoadingOf(display);
        Log.d("MyLoginDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        display.showToast(msg);
        AdjustSDK.getInstance().accountLoginFailedEvent();
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Assumes a successful result is a MyLoginBean; any other type throws ClassCastException
        // before any state is saved.
        MyLoginBean data = (MyLoginBean) result;
        MyLoginDisplay.hideLoadingOf(display);
        Log.d("MyLoginDisplay", "onSuccess() called with: code = [" + code + "], data = [" + loginData + "]");

        // 保存用户登录态数据
        UserPrefs.saveLogin(data);

        // 保存记住的密码
        display.getBaseView().getRecentAccount().addAccount(loginData.account, loginData.password);

        // Closes only the board under the "MyLoginDisplay" tag, and does so before the host
        // listener is told of the login.
        DisplayBoardManager.getInstance().closeDisplayBoard("MyLoginDisplay");
        SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(data);

        // Korean gets the Korean toast; traditional Chinese text needs language "zh" and country
        // TW or HK, so zh with country CN falls through to English.
        if(LanguageUtil.getSystemLanguage(display.getOwnerActivity()).equals(Locale.KOREAN.getLanguage())) {
            display.showToast("로그인 성공");
        } else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(
                LanguageUtil.getSystemLanguage(display.getOwnerActivity()))
                && (LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("TW")
                || LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("HK"))) {
            display.showToast("登錄成功");
        } else {
            display.showToast("Login successful");
        }
        // 显示浮窗
        FloatViewManager.getInstance().showIfIntervalPassed(display.getOwnerActivity());

        // adjust事件
        // 回访留存
        if(data.retain_day == 1) {
            // Only when retain_day is 1 is a next-day retention event sent, with the uid turned
            // into a string by concatenation.
            AdjustSDK.getInstance().nextDay(display.getOwnerActivity().getApplication(),""+data.member.uid);
        }
    }
}
