/*
 * Forwards each order id and pay status from the mini-game pay code listener unchanged to YXSDK's
 * order status sync.
 */
package pay;

import com.lanrenia.welfaresdk.api.YXSDK;
import account.api.ApiClient;

public class PayCodeCallback implements com.lanrenia.minigame.listener.PayCodeListener {
    public PayCodeCallback(ApiClient.ResultCallback<?> handler) {
    }

    @Override
    public void onCallBack(String orderId, int payStatus) {
        YXSDK.getInstance().syncOrderPayStatus(orderId, payStatus);
    }
}
