/*
 * Bridges the MyCard payment SDK result to the server and to the SdkContext pay listener. A MyCard
 * failure goes straight to the listener. On success the drop code is submitted with the order id,
 * the auth code and the product as JSON. The server's reply then notifies the listener and drives
 * the revenue reports. A submit error is passed on as a failure.
 */
package pay;

import android.util.Log;

import app.account.SdkContext;
import account.api.ApiClient;
import account.api.UserApi;
import com.lanrenia.mycard.MyCardPaySDK;
import com.lanrenia.welfaresdk.data.bean.OrderBean;
import com.lanrenia.welfaresdk.data.bean.PayNoticeBean;
import com.lanrenia.welfaresdk.modules.pay.MyCardOrderCallback;

public class MyCardPayListener implements MyCardPaySDK.MyCardPaySDKListener {
    public final MyCardOrderCallback payMethod;
    public final OrderBean order;

    public MyCardPayListener(MyCardOrderCallback payMethod, OrderBean order) {
        this.payMethod = payMethod;
        this.order = order;
    }

    @Override
    public void onFailed(String errCode, String failMsg) {
        Log.d("YXSDK", "onFailed:" + failMsg);
        // Only the failure message reaches the listener; errCode is logged nowhere and dropped.
        SdkContext.getInstance().payListener.onFailed(failMsg);
    }

    @Override
    public void onSuccess(String dropCode) {
        Log.d("YXSDK", "mycard pay onSuccess");
        payMethod.display.getOwnerActivity();
        UserApi.getInstance().submitPayOrder(order.order_id, dropCode, payMethod.display.product.toJson(), order.auth_code, new ApiClient.ResultCallback<PayNoticeBean>() {
            @Override
            public void onError(int code, String msg) {
                Log.d("YXSDK", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                SdkContext.getInstance().payListener.onFailed(msg);
            }

            @Override
            public void onSuccess(int code, PayNoticeBean data) {
                Log.d("YXSDK", "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
                // The listener is told first, so it has already been notified even if the parsing
                // of pay_money below throws.
                SdkContext.getInstance().payListener.onSuccess(data.pay_money, data.money_type, data.order_id, data.order_google);

                //首充需要上报
                if (data.isFirstPay()) {
                    // pay_money is a string parsed to double for both reports, e.g. "4.99" becomes
                    // 4.99. A first payment is reported here and again by the unconditional call
                    // after this block.
                    payMethod.display.reportFirstRevenue(data.order_id, Double.parseDouble(data.pay_money), data.money_type);
                }
                //上传支付金额
                payMethod.display.reportRevenue(data.order_id, Double.parseDouble(data.pay_money), data.money_type);
            }
        });
    }
}
