/*
 * Reports the result of the email send request on the change-email display, logging both paths
 * under the ChangeEmailDisplay tag. An error shows the server message. Success shows a text picked
 * by the system locale; the response data is only logged.
 */
package account;

import android.util.Log;

import account.api.ApiClient;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.ChangeEmailDisplay;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

public class ChangeEmailLoginCallback implements ApiClient.ResultCallback<MyLoginBean> {
    public final ChangeEmailDisplay display;

    public ChangeEmailLoginCallback(ChangeEmailDisplay display) {
        this.display = display;
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("ChangeEmailDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        ChangeEmailDisplay.showToast2(display, msg);
    }

    @Override
    public void onSuccess(int code, MyLoginBean data) {
        Log.d("ChangeEmailDisplay", "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
        // "ko" is tested first, then "zh" with country TW or HK; every other locale, including
        // zh-CN, gets the English text.
        if (LanguageUtil.getSystemLanguage(display.getOwnerActivity()).equals(Locale.KOREAN.getLanguage())){
            ChangeEmailDisplay.showToastContent(display, "전송이 완료되었습니다.");
        }else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(display.getOwnerActivity()))
                && (LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("TW")
                || LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("HK"))){
            ChangeEmailDisplay.showToastMessage(display,"发送成功");
        }else {
            ChangeEmailDisplay.showToastText(display, "Send success");
        }
    }

}
