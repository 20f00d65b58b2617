/*
 * Reports the result of the email send request on the bind-email display, logging both paths under
 * the BindEmailDisplay tag. An error shows the server message. Success shows a text picked by the
 * same three-way locale choice used by the other account callbacks; the response data is only
 * logged.
 */
package account;

import android.util.Log;

import account.api.ApiClient;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.BindEmailDisplay;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

public class BindEmailLoginCallback implements ApiClient.ResultCallback<MyLoginBean> {
    public final BindEmailDisplay display;

    public BindEmailLoginCallback(BindEmailDisplay display) {
        this.display = display;
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("BindEmailDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        BindEmailDisplay.showEmailInfo(display, msg);
    }

    @Override
    public void onSuccess(int code, MyLoginBean data) {
        Log.d("BindEmailDisplay", "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
        // The "ko" check wins first. "zh" with country TW or HK takes the second branch. Anything
        // else, e.g. zh-CN or en-US, gets the English text.
        if (LanguageUtil.getSystemLanguage(display.getOwnerActivity()).equals(Locale.KOREAN.getLanguage())){
            BindEmailDisplay.showEmailWarning(display, "전송이 완료되었습니다.");
        }else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(display.getOwnerActivity()))
                && (LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("TW")
                || LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("HK"))){
            BindEmailDisplay.showEmailMessage(display,"发送成功");
        }else {
            BindEmailDisplay.showEmailPrompt(display, "Send success");
        }
    }

}
