/*
 * Handles the server's reply to a MyCard order request. On success it hides the board's loading
 * dialog and, if the MyCard module exists, starts a MyCard payment with the order's auth code. On
 * error it hides loading and passes the message and code to the SDK pay listener.
 */
package com.lanrenia.welfaresdk.modules.pay;

import app.account.SdkContext;
import account.api.ApiClient;
import pay.MyCardPayListener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanrenia.mycard.MyCardPaySDK;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.data.bean.OrderBean;

public class MyCardOrderCallback  implements ApiClient.ResultCallback{

    public  final  PayMethodDisplay  display;

    public MyCardOrderCallback(PayMethodDisplay display) {
        this.display = display;
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Assumes the success payload is an OrderBean; any other type throws ClassCastException
        // here.
        OrderBean orderBean = (OrderBean) data;
        display.hideLoading();
        Log.d("YXSDK", "onSuccess() called with: code = [" + code + "], data = [" + orderBean + "]");
        // If the module is absent, nothing further happens and the pay listener is never called.
        if (YXSDK.getInstance(). isMyCardMoudleExist()) {
            MyCardPaySDK.getInstance().pay(orderBean.auth_code, new MyCardPayListener(this, orderBean));
        }

    }

    @Override
    public void onError(int code, String msg) {
        display.hideLoading();
        // A zero delay still queues the call on the main looper, so the failure reaches the
        // listener on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                SdkContext.getInstance(). payListener.onFailed(msg + ":" + code);


            }
        }, 0);
    }
}
