/*
 * Captures PayNoticeBean as a Gson TypeToken so its full type can be handed to deserialization.
 */
package account.api;

import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.data.bean.PayNoticeBean;

public class PayNoticeTypeToken extends TypeToken<PayNoticeBean> {
    public PayNoticeTypeToken(UserApi owner) {
    }
}
