/*
 * Handles the result of an order request: success hands the order's auth_code to the MyCard
 * payment SDK, and error reports the failure to the shared pay listener on the main thread.
 */
package com.lanrenia.welfaresdk.api;

import account.api.ApiClient;
import app.account.SdkContext;
import welfare.pay.MyCardPayListener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.mycard.MyCardPaySDK;
import com.lanrenia.welfaresdk.data.bean.OrderBean;

public class PayCallback implements ApiClient.ResultCallback {

    public final YXSDK yxsdk;
    public final ProductBean productBean;

    public PayCallback(YXSDK yxsdk, ProductBean productBean) {
        this.yxsdk = yxsdk;
        this.productBean = productBean;
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Throws ClassCastException if data is anything but an OrderBean.
        final OrderBean bean = (OrderBean) data;
        Log.d("YXSDK", "onSuccess() called with: code = [" + code + "], data = [" + bean + "]");
        // When the MyCard module is absent, the order is only logged and no listener is told.
        if (YXSDK.getInstance().isMyCardMoudleExist()) {
            MyCardPaySDK.getInstance().pay(bean.auth_code, new MyCardPayListener(this, bean));
        }
    }

    @Override
    public void onError(final int code, final String message) {
        // A zero delay still moves the call to the main thread, so for message "timeout" and code
        // 500 the listener gets "timeout:500".
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkContext.getInstance().payListener.onFailed(message + ":" + code);
            }
        }, 0);
    }
}
