package welfare.pay;

import com.lanrenia.minigame.listener.PayCodeListener;
import com.lanrenia.welfaresdk.api.YXSDK;

public class PayStatusCallback implements PayCodeListener {

    public final YXSDK.PayHandler.PayCodeTask parent;

    public PayStatusCallback(YXSDK.PayHandler.PayCodeTask parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(String orderId, int payStatus) {
        parent.payHandler.sdk.syncOrderPayStatus(orderId, payStatus);
    }
}
