package welfare.pay;

import com.lanrenia.minigame.listener.PayCodeListener;
import com.lanrenia.welfaresdk.api.YXSDK$OrderHandler$OrderCodeTask;

public class PayStatusCallback implements PayCodeListener {

    public final YXSDK$OrderHandler$OrderCodeTask parent;

    public PayStatusCallback(YXSDK$OrderHandler$OrderCodeTask parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(String orderId, int payStatus) {
        parent.outerHolder.sdk.syncOrderPayStatus(orderId, payStatus);
    }
}
