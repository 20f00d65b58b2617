/*
 * Receives the server's answer to a Facebook identity check during account removal. It holds the
 * account and password so that success continues through AccountRemoveDisplay.autoLogin tagged
 * "facebook". Failure hides loading, marks the base view as failed verification and toasts the
 * message.
 */
package app.account.remove.listener;

import account.api.ApiClient;

import android.util.Log;

import sdk.common.text.StringBuilderHelper;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;

public class AccountRemoveFacebookCallback implements ApiClient.ResultCallback {

    public final String account;

    public final String password;

    public final AccountRemoveDisplay display;

    public AccountRemoveFacebookCallback(AccountRemoveDisplay accountRemoveDisplay, String account, String password) {
        this.display = accountRemoveDisplay;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onError(int code, String msg) {
        this.display.hideLoading();
        // Unlike the email callback, this failure is logged at error level rather than debug.
        Log.e("AccountRemoveDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        this.display.getBaseView().verifyError();
        this.display.showToast(msg);
    }

    @Override
    public void onSuccess(int code, Object data) {
        MyLoginBean myLoginBean = (MyLoginBean) data;
        Log.d("AccountRemoveDisplay", StringBuilderHelper.join("onSuccess() called with: code = [", code, "], data = [", myLoginBean, "]"));
        // The "facebook" type string tells autoLogin which provider produced this bean.
        AccountRemoveDisplay.autoLogin(this.display, "facebook", myLoginBean, this.account, this.password);
    }
}
