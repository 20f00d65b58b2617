/*
 * Handles the server's reply to a Google identity check made during account removal. The stored
 * account and password travel with the bean into AccountRemoveDisplay.autoLogin under the "google"
 * type. On error loading is hidden, the base view gets its verify-error state and the message is
 * toasted.
 */
package app.account.remove.listener;

import account.api.ApiClient;

import android.util.Log;

import sdk.common.text.StringBuilderHelper;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;

public class AccountRemoveGoogleCallback implements ApiClient.ResultCallback {

    public final String account;

    public final String password;

    public final AccountRemoveDisplay display;

    public AccountRemoveGoogleCallback(AccountRemoveDisplay accountRemoveDisplay, String account, String password) {
        this.display = accountRemoveDisplay;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onError(int code, String msg) {
        this.display.hideLoading();
        Log.e("AccountRemoveDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        this.display.getBaseView().verifyError();
        this.display.showToast(msg);
    }

    @Override
    public void onSuccess(int code, Object data) {
        // A non-MyLoginBean payload on success would fail this cast with ClassCastException.
        MyLoginBean myLoginBean = (MyLoginBean) data;
        Log.d("AccountRemoveDisplay", StringBuilderHelper.join("onSuccess() called with: code = [", code, "], data = [", myLoginBean, "]"));
        // Only the type string differs from the email and Facebook callbacks' autoLogin calls.
        AccountRemoveDisplay.autoLogin(this.display, "google", myLoginBean, this.account, this.password);
    }
}
