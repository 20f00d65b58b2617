/*
 * Feeds response bodies straight into RequestTask.handleResponse and records what reaches the
 * ResultCallback. On success it checks the parsed data. On an error status it checks the code and
 * message. For an empty body it checks the code.
 */
package account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.data.bean.OrderBean;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.SdkContext;

/** The response envelope's rules: success, an error status, an empty body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTaskTest {

    /**
     * Counts callbacks and keeps the last outcome, so each case can assert that exactly one
     * callback happened.
     */
    static class Rec<T> implements ApiClient.ResultCallback<T> {
        int calls;
        boolean success;
        int code;
        String msg;
        T data;

        @Override
        public void onSuccess(int code, T data) {
            record(true, code, null);
            this.data = data;
        }

        @Override
        public void onError(int code, String msg) {
            record(false, code, msg);
        }

        void record(boolean success, int code, String msg) {
            calls++;
            this.success = success;
            this.code = code;
            this.msg = msg;
        }
    }

    @Before
    public void setUp() {
        // SdkContext receives the Robolectric application before any RequestTask is built.
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static <T> Rec<T> handle(String body, boolean success, Type type) {
        Rec<T> rec = new Rec<>();
        // The URL and empty params only satisfy the constructor; handleResponse is called
        // directly, so performRequest never runs.
        new RequestTask(new ApiClient(), ApiEndpoints.apiUrl, new JSONObject(), rec, type).handleResponse(body, success);
        assertEquals(1, rec.calls);
        return rec;
    }

    @Test
    public void envelope() {
        Type orderType = new TypeToken<OrderBean>() {}.getType();
        Rec<OrderBean> ok = handle("{\"status\":1,\"code\":\"0\",\"msg\":\"ok\",\"data\":"
                + "{\"order_id\":\"A7\",\"pay_money\":\"9.99\",\"auth_code\":\"c1\"}}", true, orderType);
        assertTrue(ok.success);
        // The code arrives as the JSON string "0" and is delivered as the int 0.
        assertEquals(0, ok.code);
        assertEquals("A7", ok.data.order_id);
        assertEquals("9.99", ok.data.pay_money);

        Rec<OrderBean> fail = handle("{\"status\":0,\"code\":\"105\",\"msg\":\"wrong password\"}", true, orderType);
        assertTrue(!fail.success);
        assertEquals(105, fail.code);
        assertEquals("wrong password", fail.msg);

        // An empty body still produces exactly one callback, with code -3.
        assertEquals(-3, handle("", true, orderType).code);
    }
}
