/*
 * Handles the result of a password change. Failures pass the message to a toast. Success shows a
 * localized confirmation, clears the saved login state and replaces every open board with the
 * login board, so the user has to sign in again.
 */
package app.pwd.callback;

import account.api.ApiClient;
import sdk.user.UserPrefs;

import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.login.MyLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.MyChangePwdDisplay;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

public class ChangePwdCallback implements ApiClient.ResultCallback{

    /**
     * Display that sent the request; its owner activity drives the locale check, the data clearing
     * and the new login board.
     */
    public final MyChangePwdDisplay display;

    public ChangePwdCallback(MyChangePwdDisplay display){
        this.display = display;
    }

    @Override
    public void onError(int code, String msg) {
        MyChangePwdDisplay.relayToast(display, msg);
    }

    @Override
    public void onSuccess(int code, Object data) {
        // The cast throws ClassCastException if the result is not a MyLoginBean; the bean is not
        // read afterwards.
        MyLoginBean myLoginBean = (MyLoginBean) data;
        // 显示提示文字
        if(LanguageUtil.getSystemLanguage(display.getOwnerActivity()).equals(Locale.KOREAN.getLanguage())) {
            MyChangePwdDisplay.forwardToast(display , "비밀번호를 성공적으로 변경했습니다.");
        } else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(
                LanguageUtil.getSystemLanguage(display.getOwnerActivity()))
                && (LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("TW")
                || LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("HK"))) {
            MyChangePwdDisplay.passToast(display, "密碼修改成功");
        } else {
            MyChangePwdDisplay.deliverToast(display, "Password changed successfully");
        }
        // 清除登录态数据
        UserPrefs.clearLoginData(display.getOwnerActivity());
        // 切换为登录窗口
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        // Runs after the login data is cleared and all boards are closed, so the login board opens
        // by itself with no extra argument.
        DisplayBoardManager.getInstance().openDisplayBoard(display.getOwnerActivity(),
                MyLoginDisplay.class, MyLoginDisplay.getTag(), null);
    }
}
