/*
 * Handles the server's answer to an account upgrade request. On success it queues the localized
 * success message on the main thread and saves the returned login. It then adds the upgraded
 * account and password to an account popup, created once per display, whose picks refill the
 * upgrade form, and closes every display board. On error it shows the server message as a toast,
 * also posted to the main thread.
 */
package account;

import android.os.Handler;
import android.os.Looper;

import account.api.ApiClient;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.data.dto.RegisterData;
import com.lanrenia.welfaresdk.modules.account.AccountUpgradeDisplay;
import com.lanrenia.welfaresdk.modules.account.AccountUpgradeView;
import sdk.user.UserPrefs;
import widget.account.AccountPopup;

public class AccountUpgradeCallback implements ApiClient.ResultCallback<MyLoginBean> {
    public final AccountUpgradeDisplay display;
    public final RegisterData data;

    public AccountUpgradeCallback(AccountUpgradeDisplay display, RegisterData data) {
        this.display = display;
        this.data = data;
    }

    @Override
    public void onSuccess(int code, MyLoginBean data) {

        // A zero delay on the main looper runs AccountUpgradeRunnable on the main thread on a
        // later loop pass rather than inline, so this call also works when the result arrives on
        // another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new AccountUpgradeRunnable(this), 0);
        UserPrefs.saveLogin(data);
        // The popup is built only the first time; later upgrades on the same display reuse it, and
        // its width is the account field's width at that moment.
        if (display.accountPopup == null) {
            display.accountPopup = new AccountPopup(display.getContext(), ((AccountUpgradeView) display.getBaseView()).accountEt.getWidth());
            display.accountPopup.accountSelectListener = new AccountUpgradeFillCallback(display);
        }
        // The pair comes from the register request kept in the field, not from the response
        // parameter that shadows its name.
        display.accountPopup.addAccount(this.data.account, this.data.password);
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
    }

    @Override
    public void onError(int code, String msg) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountUpgradeDisplay.showUpgradeToast(display, msg);
            }
        }, 0);
    }

}
