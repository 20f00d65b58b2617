/*
 * Receives the result of verifying an email account before removal. It keeps the account and
 * password so that a successful check can continue through AccountRemoveDisplay.autoLogin with the
 * "account" type. On error it hides loading, puts the base view into its verify-error state and
 * toasts the server message.
 */
package app.account.remove.listener;

import account.api.ApiClient;

import android.util.Log;

import sdk.common.text.StringBuilderHelper;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;

public class AccountRemoveEmailCallback implements ApiClient.ResultCallback {

    public final String account;

    public final String password;

    public final AccountRemoveDisplay display;

    public AccountRemoveEmailCallback(AccountRemoveDisplay accountRemoveDisplay, String account, String password) {
        this.display = accountRemoveDisplay;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onError(int code, String msg) {
        this.display.hideLoading();
        Log.d("AccountRemoveDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        this.display.getBaseView().verifyError();
        this.display.showToast(msg);
    }

    @Override
    public void onSuccess(int code, Object data) {
        // The cast expects the API to deliver a MyLoginBean on success; any other type throws
        // ClassCastException here.
        MyLoginBean myLoginBean = (MyLoginBean) data;
        Log.d("AccountRemoveDisplay", StringBuilderHelper.join("onSuccess() called with: code = [", code, "], data = [", myLoginBean, "]"));
        AccountRemoveDisplay.autoLogin(this.display, "account", myLoginBean, this.account, this.password);
    }
}
