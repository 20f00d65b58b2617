/*
 * Forwards each pay code result, an order id and a pay status, to syncOrderPayStatus on the SDK
 * reached through the owning PayCodeTask's payHandler.
 */
package welfare.pay;

import com.lanrenia.minigame.listener.PayCodeListener;
import com.lanrenia.welfaresdk.api.YXSDK;

public class PayCodeCallback implements PayCodeListener {

    public final YXSDK.PayHandler.PayCodeTask parent;

    public PayCodeCallback(YXSDK.PayHandler.PayCodeTask parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(String orderId, int payStatus) {
        this.parent.payHandler.sdk.syncOrderPayStatus(orderId, payStatus);
    }
}
