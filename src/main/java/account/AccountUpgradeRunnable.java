/*
 * Shows the upgrade-success message in one of three languages, chosen from the owner activity's
 * system locale.
 */
package account;

import com.lanrenia.welfaresdk.modules.account.AccountUpgradeDisplay;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

public class AccountUpgradeRunnable implements Runnable {
    public final AccountUpgradeCallback callback;

    public AccountUpgradeRunnable(AccountUpgradeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Korean ("ko") is checked first. Chinese ("zh") gets its own text only when the country
        // is TW or HK, so zh-CN falls through to English like any other locale. Each branch uses a
        // different show method of the display.
        if (LanguageUtil.getSystemLanguage(callback.display.getOwnerActivity()).equals(Locale.KOREAN.getLanguage())){
            AccountUpgradeDisplay.showUpgradeAlert(callback.display,"계정을 성공적으로 업그레이드트했습니다");
        }else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(callback.display.getOwnerActivity()))
                && (LanguageUtil.getSystemLocale(callback.display.getOwnerActivity()).getCountry().equals("TW")
                || LanguageUtil.getSystemLocale(callback.display.getOwnerActivity()).getCountry().equals("HK"))){
            AccountUpgradeDisplay.showUpgradeNotice(callback.display,"賬號升級成功");
        }else {
            AccountUpgradeDisplay.showUpgradeMessage(callback.display, "Account upgrade Succeeded");
        }
    }
}
