/*
 * Relays a payment-success notice to YXSDK.notifyPaySuccess with its order id, purchase JSON,
 * signature, current-order flag and purchase token. It also passes the SDK instance and Context
 * captured at construction.
 */
package welfare.pay;

import android.content.Context;

import com.lanrenia.minigame.listener.PayNoticeListener;
import com.lanrenia.welfaresdk.api.YXSDK;

public class PaySuccessNotifier implements PayNoticeListener {

    public final YXSDK sdk;
    public final Context context;

    public PaySuccessNotifier(YXSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void paySuccess(String orderId, String originalJson, String signature, boolean isCurrentOrder, String purchaseToken) {
        YXSDK.notifyPaySuccess(sdk, context, orderId, originalJson, signature, isCurrentOrder, purchaseToken);
    }

}
