/*
 * Completes a MyCard payment. On SDK success it submits the transaction to the server with the
 * order id, product JSON and auth code. It then reports the server's PayNoticeBean to the pay
 * listener held in SdkContext and records purchase tracking. SdkContext.payListener must be set
 * before payment starts, since every outcome is delivered through it.
 */
package welfare.pay;

import account.api.ApiClient;
import account.api.UserApi;

import android.app.Activity;
import android.util.Log;

import app.account.SdkContext;

import com.lanrenia.mycard.MyCardPaySDK;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.PayCallback;
import com.lanrenia.welfaresdk.data.bean.OrderBean;
import com.lanrenia.welfaresdk.data.bean.PayNoticeBean;

public class MyCardPayListener implements MyCardPaySDK.MyCardPaySDKListener {

    public final PayCallback sdkHolder;
    public final OrderBean order;

    public MyCardPayListener(PayCallback sdkHolder, OrderBean order) {
        this.sdkHolder = sdkHolder;
        this.order = order;
    }

    @Override
    public void onFailed(String errCode, String msg) {
        Log.d("YXSDK", "onFailed:" + msg);
        // Only the message is passed on to the listener.
        SdkContext.getInstance().payListener.onFailed(msg);
    }

    @Override
    public void onSuccess(String transaction) {
        Log.d("YXSDK", "mycard pay onSuccess");
        Activity activity = sdkHolder.yxsdk.activity;
        UserApi.getInstance().submitPayOrder(order.order_id, transaction, sdkHolder.productBean.toJson(), order.auth_code, new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                Log.d("YXSDK", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                SdkContext.getInstance().payListener.onFailed(msg);
            }

            @Override
            public void onSuccess(int code, Object object) {
                PayNoticeBean data = (PayNoticeBean) object;
                Log.d("YXSDK", "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
                // pay_money is text, and Double.parseDouble below throws if it is not numeric,
                // after the listener has already been told of success.
                SdkContext.getInstance().payListener.onSuccess(data.pay_money, data.money_type, data.order_id, data.order_google);

                // A first purchase is tracked in addition to the regular purchase event that
                // follows, not instead of it.
                if (data.isFirstPay()) {
                    YXSDK.trackFirstPurchase(
                            sdkHolder.yxsdk, data.order_id,
                            Double.parseDouble(data.pay_money),
                            data.money_type);
                }

                YXSDK.trackPurchase(
                        sdkHolder.yxsdk, data.order_id,
                        Double.parseDouble(data.pay_money),
                        data.money_type);
            }
        });
    }
}
