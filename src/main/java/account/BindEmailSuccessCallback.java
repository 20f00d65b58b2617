/*
 * Finishes email binding once the server returns the bound records. Success shows a locale-chosen
 * message and then a fixed notice. It then saves the requested address under the "email"
 * preference key and closes only the BindEmailDisplay board. Errors just show the server message
 * and leave the board open.
 */
package account;

import android.util.Log;

import account.api.ApiClient;
import sdk.user.UserPrefs;

import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.BindEmailData;
import com.lanrenia.welfaresdk.modules.account.BindEmailDisplay;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import com.lanrenia.welfaresdk.data.bean.RegisterBean;

import java.util.List;
import java.util.Locale;

public class BindEmailSuccessCallback implements ApiClient.ResultCallback<List<RegisterBean>> {
    public final BindEmailDisplay display;
    public final BindEmailData data;

    public BindEmailSuccessCallback(BindEmailDisplay display, BindEmailData data) {
        this.display = display;
        this.data = data;
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("BindEmailDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        BindEmailDisplay.showEmailToast(display, msg);
    }

    @Override
    public void onSuccess(int code, List<RegisterBean> data) {
        Log.d("BindEmailDisplay", "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
        // Same choice as elsewhere: "ko" first, then "zh" only for TW or HK, otherwise English.
        if (LanguageUtil.getSystemLanguage(display.getOwnerActivity()).equals(Locale.KOREAN.getLanguage())){
            BindEmailDisplay.showEmailBanner(display, "성공적으로 바인딩했습니다");
        }else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(display.getOwnerActivity()))
                && (LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("TW")
                || LanguageUtil.getSystemLocale(display.getOwnerActivity()).getCountry().equals("HK"))){
            BindEmailDisplay.showEmailStatus(display,"绑定成功");
        }else {
            BindEmailDisplay.showEmailAlert(display, "bind successful");
        }
        // This runs for every locale after the branch above, so success always shows two messages.
        BindEmailDisplay.showEmailNotice(display,"绑定成功!");
        // The saved address comes from the request data held in the field; the response list is
        // only logged.
        UserPrefs.saveString("email", this.data.emailAddress);
        // Closing by name leaves other boards open, unlike the upgrade flow, which closes them
        // all.
        DisplayBoardManager.getInstance().closeDisplayBoard("BindEmailDisplay");
    }

}
