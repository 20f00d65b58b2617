/*
 * Receives the server's reply to a Facebook login and passes it on with the helper, activity and
 * listener held by the adapter that created it.
 */
package app.account;

import android.util.Log;

import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

import account.api.ApiClient;

public class FacebookServerLoginCallback implements ApiClient.ResultCallback {
    public final FacebookLoginAdapter adapter;

    public FacebookServerLoginCallback(FacebookLoginAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int code, Object obj) {
        // The result object must be a MyLoginBean; any other type throws ClassCastException here.
        MyLoginBean loginBean = (MyLoginBean) obj;
        Log.d("AccountHelper", "onSuccess() called with: code = [" + code + "], data = [" + loginBean + "]");
        AccountHelper.finishLoginFor(adapter.accountHelper, adapter.activity, "facebook", loginBean, adapter.upgradeListener);
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("AccountHelper", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        // A failure only shows the server message; the upgrade listener is not called.
        adapter.accountHelper.showToast(msg);
    }
}
